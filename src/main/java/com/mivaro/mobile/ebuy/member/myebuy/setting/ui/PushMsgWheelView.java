/*
 * Customises WheelView to show three rows with fixed text colours and sizes, no shadows and no
 * background changes. Each constructor stores the context and calls init, which sets the row
 * count, creates paints only where none exist yet, and loads the centre drawable. While drawing,
 * drawCenterRect paints that drawable as two thin bands around the centre row, and createLayouts
 * builds or widens the StaticLayouts for the item list, the current value and the label.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.wheel.WheelView;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class PushMsgWheelView extends WheelView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Returns a fixed packed ARGB int rather than a resource colour; getValueTextColor below does
     * the same with a different value.
     */
    @Override
    public int getItemTextColor() {
        return -7303024;
    }

    @Override
    public int getValueTextColor() {
        return -13288124;
    }

    /**
     * Left empty, so any call to setBackgroundResource leaves the background as it was.
     */
    @Override
    public void setBackgroundResource(int i) {
    }

    public PushMsgWheelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PushMsgWheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public PushMsgWheelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    @Override
    public void drawShadows(Canvas canvas) {
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibleItems(3);
        initPaints();
        initCenterDrawable();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paints are created only if the superclass has none, so an existing paint keeps its size.
        // Both use flag bits 1 and 32; the value paint adds bit 4 and a faint shadow with radius
        // 0.1 and offset 0.1 px down.
        if (getItemsPaint() == null) {
            setItemsPaint(new TextPaint(1 | 32));
            getItemsPaint().setTextSize(getItemTextSize());
        }
        if (getValuePaint() == null) {
            setValuePaint(new TextPaint(1 | 4 | 32));
            getValuePaint().setTextSize(getValueSize());
            getValuePaint().setShadowLayer(0.1f, 0.0f, 0.1f, -4144960);
        }
    }

    private int getItemTextSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6137, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return DimenUtils.dip2px(this.context, 13.0f);
    }

    private void initCenterDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCenterDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_push_msg_wheel_val));
    }

    private int getValueSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6138, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return DimenUtils.dip2px(this.context, 18.0f);
    }

    @Override
    public void drawCenterRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6139, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are halved: height is the view's vertical centre, itemHeight half a row. The
        // one drawable is drawn twice with bounds reset each time, as 4 px bands; e.g. a 300 px
        // view with 60 px rows gives bands 116 to 120 and 187 to 191.
        int height = getHeight() / 2;
        int itemHeight = getItemHeight() / 2;
        getCenterDrawable().setBounds(0, (height - itemHeight) - 4, getWidth(), (height - itemHeight) - 0);
        getCenterDrawable().draw(canvas);
        getCenterDrawable().setBounds(0, (height + itemHeight) + 7, getWidth(), (height + itemHeight) + 11);
        getCenterDrawable().draw(canvas);
    }

    @Override
    public void createLayouts(int widthItems, int widthLabel) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthItems), new Integer(widthLabel)}, this, changeQuickRedirect, false, 6140, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt only when absent or wider than widthItems, otherwise widened in place. Text
        // aligns opposite when a label takes space and centred otherwise, with 54 px added to each
        // line's spacing.
        if (getItemsLayout() == null || getItemsLayout().getWidth() > widthItems) {
            setItemsLayout(new StaticLayout(buildText(isScrollingPerformed()), getItemsPaint(), widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0f, 54.0f, false));
        } else {
            getItemsLayout().increaseWidthTo(widthItems);
        }
        // While scrolling the value layout is set to null; when idle it is rebuilt from the
        // adapter's current item, or an empty string if there is no adapter or item, unless an
        // existing one is no wider than widthItems, which is widened instead.
        if (!isScrollingPerformed() && (getValueLayout() == null || getValueLayout().getWidth() > widthItems)) {
            String item = getAdapter() != null ? getAdapter().getItem(getCurrentItem()) : null;
            setValueLayout(new StaticLayout(item != null ? item : "", getValuePaint(), widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0f, 54.0f, false));
        } else if (isScrollingPerformed()) {
            setValueLayout(null);
        } else {
            getValueLayout().increaseWidthTo(widthItems);
        }
        if (widthLabel > 0) {
            if (getLabelLayout() == null || getLabelLayout().getWidth() > widthLabel) {
                setLabelLayout(new StaticLayout(getLabel(), getValuePaint(), widthLabel, Layout.Alignment.ALIGN_NORMAL, 1.0f, 54.0f, false));
            } else {
                getLabelLayout().increaseWidthTo(widthLabel);
            }
        }
    }

    @Override
    public int getDesiredHeight(Layout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6141, new Class[]{Layout.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null layout gives 0; otherwise its own height is ignored, giving visible rows times
        // item height, less twice the item offset and 54, but not below the suggested minimum;
        // e.g. 3 rows of 60 px with offset 10 give 180 - 20 - 54 = 106.
        if (layout == null) {
            return 0;
        }
        return Math.max((getItemHeight() * getVisibleItems()) - (WheelView.getItemOffset() * 2) - 54, getSuggestedMinimumHeight());
    }
}
