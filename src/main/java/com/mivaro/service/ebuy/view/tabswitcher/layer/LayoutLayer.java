/*
 * Assembles tab views into LinearLayouts: either a centered horizontal row of any given views, or
 * a vertical column that stacks an icon and a title between three weighted spaces from SpaceLayer.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.SpaceDecorator;

public class LayoutLayer {

    public static LinearLayout createHorizontalLayout(Context context, View... views){
        LinearLayout llHorizontal = new LinearLayout(context);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        addView(llHorizontal, views);
        return llHorizontal;
    }

    public static LinearLayout createVerticalLayout(Context context, View iconView, View titleView, SpaceDecorator spaceDecorator){
        LinearLayout llVertical = new LinearLayout(context);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llVertical.setGravity(Gravity.CENTER_HORIZONTAL);

        // The spaces take their height from weight alone; for example, top and bottom weights of 1
        // with a center weight of 0 split the spare height evenly and keep the icon and title
        // together in the middle.
        Space topSpace = SpaceLayer.createTopSapce(context, spaceDecorator);
        Space centerSpace = SpaceLayer.createCenterSapce(context, spaceDecorator);
        Space bottomSpace = SpaceLayer.createBottomSapce(context, spaceDecorator);
        addView(llVertical, topSpace, iconView, centerSpace, titleView, bottomSpace);

        return llVertical;
    }

    /**
     * Views are added in argument order, and each must not already have a parent.
     */
    private static void addView(LinearLayout ll, View... views){
        for (View view : views) {
            ll.addView(view);
        }
    }
}
