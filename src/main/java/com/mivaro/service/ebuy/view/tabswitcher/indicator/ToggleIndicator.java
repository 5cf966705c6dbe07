/*
 * Drives a single ImageView toggle instead of a row of tabs. Whenever a position becomes
 * unselected, the button is re-pointed to click through to that position and recolored, blue for 0
 * and red for any other. willIndicate must run first to look up the button.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public class ToggleIndicator extends BaseIndicator<Decorators> {

	private ImageView mToggleButton;

	public void willIndicate(Activity activity, int toggleButtonId) {
		mToggleButton = (ImageView) activity.findViewById(toggleButtonId);
	}

	@Override
	public void onTabSelected(int position) {
	}

	@Override
	public void onTabUnSelected(int position) {
		// The listener is replaced on each call, so a click always targets the position given most
		// recently.
		mToggleButton.setOnClickListener(new BaseIndicator.TabClickListener(position));
		mToggleButton.setImageDrawable(new ColorDrawable(position == 0 ? Color.BLUE : Color.RED));
	}

	@Override
	public void onCursorChanged(int preiveIndex, int currentIndex) {
	}

	@Override
	protected void setStartPager(int startPage) {
		// Marks the start page unselected, which attaches a listener for it, then fires a click so
		// that listener runs for startPage.
		onTabUnSelected(startPage);
		mToggleButton.performClick();
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}
}
