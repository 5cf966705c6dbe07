/*
 * Shows or hides the main player view and the ad player view together. The container, when
 * present, is made visible first, so the requested value only affects the two player views. Any
 * value other than View.VISIBLE, such as INVISIBLE or GONE, hides both.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.view.View;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;

public class SetPlayerViewVisibilityCommond extends Command {
    private final int viewVisibility;

    public SetPlayerViewVisibilityCommond(ControlCore mControlCore, int visibility) {
        super(mControlCore);
        this.viewVisibility = visibility;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        if (mControlCore.getContainer() != null) {
            mControlCore.getContainer().setVisibility(View.VISIBLE);
        }

        ViewHelper.ContainerInfo containerInfo = mControlCore.getContainerInfo();
        if (containerInfo != null) {
            ViewHelper.setVisibility(viewVisibility == View.VISIBLE, containerInfo.mainPlayerView, mControlCore);
            ViewHelper.setVisibility(viewVisibility == View.VISIBLE, containerInfo.adPlayerView, mControlCore);
        }
    }
}
