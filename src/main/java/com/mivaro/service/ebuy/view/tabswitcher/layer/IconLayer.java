/*
 * Builds ImageView icons for a tab and switches their drawable and size between selected and
 * unselected states. Every create method gives the icon LinearLayout.LayoutParams sized to the
 * decorator's unselected width and height, the x margin on both sides and the y margin above and
 * below, plus FIT_XY scaling so the drawable stretches to that box. setSelected and setUnSelected
 * then resize those same params in place. They therefore expect a view that already has layout
 * params, such as one built here.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.IconDecorator;

public class IconLayer {

    /**
     * Shows a local drawable only; a resId of zero or below leaves the new view without one.
     */
    public static ImageView createIcon(Context context, int defaultResId, IconDecorator iconDecorator) {
        ImageView ivIcon = new ImageView(context);
        setImageResource(ivIcon, defaultResId);
        ivIcon.setScaleType(ScaleType.FIT_XY);
        int iconWidth = iconDecorator.getUnSelectedImageWidth();
        int iconHeight = iconDecorator.getUnSelectedImageHeight();
        LayoutParams params = new LayoutParams(iconWidth, iconHeight);
        params.leftMargin = iconDecorator.getIconXMargin();
        params.rightMargin = iconDecorator.getIconXMargin();
        params.topMargin = iconDecorator.getIconYMargin();
        params.bottomMargin = iconDecorator.getIconYMargin();
        ivIcon.setLayoutParams(params);
        return ivIcon;
    }


    /**
     * Unlike createPhoto, always hands the url to Meteor, whatever the decorator says about remote
     * images.
     */
    public static ImageView createWebIcon(Context context, String url, int defaultResId, IconDecorator iconDecorator) {
        ImageView ivIcon = new ImageView(context);
        setRemoteImage(ivIcon, context, url, defaultResId);
        ivIcon.setScaleType(ScaleType.FIT_XY);
        int iconWidth = iconDecorator.getUnSelectedImageWidth();
        int iconHeight = iconDecorator.getUnSelectedImageHeight();
        LayoutParams params = new LayoutParams(iconWidth, iconHeight);
        params.leftMargin = iconDecorator.getIconXMargin();
        params.rightMargin = iconDecorator.getIconXMargin();
        params.topMargin = iconDecorator.getIconYMargin();
        params.bottomMargin = iconDecorator.getIconYMargin();
        ivIcon.setLayoutParams(params);
        return ivIcon;
    }

    public static ImageView createPhoto(Context context, String url, int defaultResId, IconDecorator iconDecorator) {
        // When the decorator says images are not remote, the url is ignored and the icon is built
        // from defaultResId alone.
        if (!iconDecorator.isImageFromRemote()) return createIcon(context, defaultResId, iconDecorator);
        ImageView ivPhoto = new ImageView(context);
        setRemoteImage(ivPhoto, context, url, defaultResId);
        ivPhoto.setScaleType(ScaleType.FIT_XY);
        int iconWidth = iconDecorator.getUnSelectedImageWidth();
        int iconHeight = iconDecorator.getUnSelectedImageHeight();
        LayoutParams params = new LayoutParams(iconWidth, iconHeight);
        params.leftMargin = iconDecorator.getIconXMargin();
        params.rightMargin = iconDecorator.getIconXMargin();
        params.topMargin = iconDecorator.getIconYMargin();
        params.bottomMargin = iconDecorator.getIconYMargin();
        ivPhoto.setLayoutParams(params);
        return ivPhoto;
    }


    public static void setSelected(ImageView iv, int resId, IconDecorator iconDecorator) {
        setImageResource(iv, resId);
        // getLayoutParams must not be null here; the existing params object is changed rather than
        // replaced.
        iv.getLayoutParams().width = iconDecorator.getSelectedImageWidth();
        iv.getLayoutParams().height = iconDecorator.getSelectedImageHeight();
    }

    public static void setUnSelected(ImageView iv, int resId, IconDecorator iconDecorator) {
        setImageResource(iv, resId);
        iv.getLayoutParams().width = iconDecorator.getUnSelectedImageWidth();
        iv.getLayoutParams().height = iconDecorator.getUnSelectedImageHeight();
    }

    private static void setImageResource(ImageView iv, int resId) {
        // Zero and negative ids are skipped, leaving whatever drawable the view already shows.
        if (resId > 0) iv.setImageResource(resId);
    }

    private static void setRemoteImage(ImageView iv, Context context, String url, int defalutResId) {
        // The url, target view and defalutResId are all passed to Meteor; this class does no
        // loading itself.
        Meteor.with(context).loadImage(url, iv, defalutResId);
    }

}
