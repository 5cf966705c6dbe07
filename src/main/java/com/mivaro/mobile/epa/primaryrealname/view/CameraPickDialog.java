/*
 * A bottom-aligned choice popup built on the views of SelectPopupWindow2. It offers two text
 * options and a cancel button. The constructor passes the click listener to the superclass and
 * keeps the context. It then relabels the inherited views for camera and album, hides both option
 * icons, and gives all three texts one shared color. PatchProxy is consulted first, and
 * setupLabels returns early when PatchProxy reports the call as supported.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.primaryrealname.R;

public class CameraPickDialog extends SelectPopupWindow2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that setupLabels can read strings and colors from this context's resources.
     */
    private Context context;

    public CameraPickDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
        this.context = context;
        // Must come after super(...), because it reads the inherited buttonLayout, firstText,
        // secondText, firstImage, secondImage and cancelButton fields.
        setupLabels();
    }

    private void setupLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16691,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buttonLayout.setGravity(Gravity.BOTTOM);

        firstText.setText(context.getResources().getString(R.string.prn_sdk_with_camera));
        firstImage.setVisibility(View.GONE);
        firstText.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));

        secondText.setText(context.getResources().getString(R.string.prn_sdk_with_album));
        secondImage.setVisibility(View.GONE);
        secondText.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));

        cancelButton.setText(context.getResources().getString(R.string.prn_sdk_cancel));
        cancelButton.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));
    }

    /**
     * Left empty; the items are configured by setupLabels from the constructor instead.
     */
    @Override
    public void initItems() {
    }
}
