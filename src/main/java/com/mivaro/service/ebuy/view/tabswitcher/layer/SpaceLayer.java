/*
 * Makes empty Space views for the vertical tab column built by LayoutLayer, one each for the top,
 * center and bottom slots, weighted by the matching SpaceDecorator value.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Space;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.SpaceDecorator;

public class SpaceLayer {

    protected static Space createTopSapce(Context context, SpaceDecorator spaceDecorator) {
        return createSpace(context, spaceDecorator.getTopSpaceWeight());
    }

    protected static Space createCenterSapce(Context context, SpaceDecorator spaceDecorator) {
        return createSpace(context, spaceDecorator.getCenterSpaceWeight());
    }

    protected static Space createBottomSapce(Context context, SpaceDecorator spaceDecorator) {
        return createSpace(context, spaceDecorator.getBottomSpaceWeight());
    }

    private static Space createSpace(Context context, int weight) {
        Space space = new Space(context);
        // A zero height with a weight means the space's height comes only from its share of the
        // column's spare height, so a weight of 0 gives a space of no height.
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, weight));
        return space;
    }
}
