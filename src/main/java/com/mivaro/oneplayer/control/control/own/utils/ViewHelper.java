/*
 * Keeps the player container's children in order on the UI thread. It swaps the main and ad player
 * views and places a logo watermark and a program-number overlay just above the main player. All
 * shared state lives in the ContainerInfo returned by ControlCore.getContainerInfo(). showLogo and
 * showPNoView only build their views and store them there. attachPlayer inserts those views later,
 * so they appear only if stored before its runnable runs, while clearLogo resets the logo state.
 * getLogoLayoutParam picks a positioning scheme based on the parent's class.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.view.LogoView;
import com.mivaro.oneplayer.control.control.own.view.PNoView;
import com.mivaro.oneplayer.utils.ImageUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class ViewHelper {

    /**
     * Mutable per-container state shared by every method here. mainPlayerView and adPlayerView
     * record the views last attached, so attachPlayer can remove the previous one. hasLogo and
     * logoView decide whether a watermark is inserted, and pNoView holds the overlay that
     * attachPlayer inserts.
     */
    public static class ContainerInfo {
        public View mainPlayerView;
        public View adPlayerView;
        public boolean hasLogo;
        public ImageView logoView;
        public PNoView pNoView;
    }

    /**
     * 设置可见性
     */
    public static void setVisibility(final boolean isShow, final View view, final ControlCore playerCore) {
        if (playerCore == null) {
            return;
        }
        // Posting lets callers on any thread change visibility, since the view work itself runs in
        // the core's UI-thread runnable.
        playerCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(isShow, view);
            }
        });
    }

    /**
     * 设置可见性
     */
    private static void setVisibility(boolean isShow, View view) {
        if (view == null) {
            return;
        }
        final int visibility;
        if (isShow) {
            visibility = View.VISIBLE;
        } else {
            // GONE rather than INVISIBLE, so a hidden player also gives up its layout space.
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
        // Only direct SurfaceView children receive the same visibility; deeper descendants and
        // other child types are left as they are.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof SurfaceView) {
                    child.setVisibility(visibility);
                }
            }
        }
    }

    public static void attachPlayer(final ViewGroup parentView, final View player, final ControlCore playerCore, final boolean attachOnAdPlayer) {
        LogUtils.error("ViewHelper attachPlayer()" + player);
        if (parentView == null || player == null || playerCore == null) {
            return;
        }

        playerCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ContainerInfo containerInfo = playerCore.getContainerInfo();

                // Visibility is restored before either early return, so re-attaching an already
                // registered view still makes it visible.
                setVisibility(true, player);

                if (!attachOnAdPlayer) {// attach主片播放器
                    // Re-attaching the registered main view while no ad player is visible returns
                    // here without touching the container.
                    if (containerInfo.mainPlayerView == player && (containerInfo.adPlayerView == null || containerInfo.adPlayerView.getVisibility() != View.VISIBLE)) {
                        return;
                    }

                    // Example: main registered, ad visible, main attached again: the early return
                    // is skipped, main is removed, the ad is hidden, and main is re-added at the
                    // end, on top of the other children.
                    parentView.removeView(containerInfo.mainPlayerView);
                    containerInfo.mainPlayerView = player;
                    if (containerInfo.adPlayerView != null) {
                        setVisibility(false, containerInfo.adPlayerView);
                    }
                    // addView without an index appends, so the new player draws above the existing
                    // children.
                    parentView.addView(player);
                } else {// attach广告播放器
                    if (containerInfo.adPlayerView == player && (containerInfo.mainPlayerView == null || containerInfo.mainPlayerView.getVisibility() != View.VISIBLE)) {
                        return;
                    }

                    // The main view is only hidden, not removed, so a later main attach finds it
                    // still in the parent and moves it back on top.
                    parentView.removeView(containerInfo.adPlayerView);
                    containerInfo.adPlayerView = player;
                    if (containerInfo.mainPlayerView != null) {
                        setVisibility(false, containerInfo.mainPlayerView);
                    }
                    parentView.addView(player);
                }

                // The logo goes at index+1, directly above the main player, and only if it has no
                // parent yet. On an ad attach with hasLogo true, neither branch runs, and an
                // attached logo stays where it is.
                if (!attachOnAdPlayer && containerInfo.hasLogo && containerInfo.logoView != null && containerInfo.logoView.getParent() == null) {// 显示水印
                    int index = parentView.indexOfChild(containerInfo.mainPlayerView);
                    if (index != -1) {
                        LogUtils.error("control 显示水印");
                        parentView.addView(containerInfo.logoView, index + 1);
                    }
                } else if (!containerInfo.hasLogo) {
                    parentView.removeView(containerInfo.logoView);
                }

                // 贴片广告不显示节目编号
                if (!attachOnAdPlayer && containerInfo.pNoView != null && containerInfo.pNoView.getParent() == null) {// 显示节目编号
                    int index = parentView.indexOfChild(containerInfo.mainPlayerView);
                    if (index != -1) {
                        LogUtils.error("control 显示浮层");
                        parentView.addView(containerInfo.pNoView, index + 1);
                        delayedHidePNoView(playerCore);
                    }
                }
            }
        });
    }

    /**
     * Builds a LogoView sized from the bitmap and the container, and stores it in ContainerInfo
     * without adding it to any parent. Example: container width 1920, widthScale 0.1, bitmap
     * 200x100 gives logoWidth 192 and logoHeight 192*100/200 = 96. With widthScale 0 or below, the
     * bitmap's own 200x100 is used.
     */
    public static void showLogo(final ControlCore playerCore, final String logoFilePath, final BoxPlayInfo boxPlayInfo) {
        playerCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerCore == null || playerCore.getContainer() == null) {
                        return;
                    }
                    ImageView imageView = new ImageView(playerCore.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // The path, scale and play info are kept on the view so LogoView can redo this
                    // sizing when the configuration changes.
                    LogoView logoView = new LogoView(playerCore.getContext());
                    logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    logoView.setFilePath(logoFilePath);
                    logoView.setBoxPlay(boxPlayInfo);

                    int[] bitmapSize = ImageUtils.getBitmapSize(logoFilePath);
                    final int bitmapWidth = bitmapSize[0];
                    final int bitmapHeight = bitmapSize[1];

                    final double widthScale = ParseUtil.parseDouble(boxPlayInfo.getLogo().getWidth());
                    logoView.setWidthScale(widthScale);

                    int logoWidth = bitmapWidth;
                    // An unmeasured container reports 0, so with a positive scale the logo width
                    // becomes 0.
                    final int displayWidth = playerCore.getContainer().getMeasuredWidth();
                    final int displayHeight = playerCore.getContainer().getMeasuredHeight();

                    // 根据比例缩放
                    if (widthScale > 0) {
                        logoWidth = (int) (displayWidth * widthScale);
                    }

                    // Checked before the division below; returning here leaves hasLogo and
                    // logoView unchanged.
                    if (bitmapWidth == 0) {
                        return;
                    }
                    // Integer arithmetic, so the height is truncated toward zero.
                    int logoHeight = logoWidth * bitmapHeight / bitmapWidth;
                    Bitmap bitmap = ImageUtils.getSmallBitmap(logoFilePath, logoWidth, logoHeight);
                    logoView.setImageBitmap(bitmap);
                    logoView.setLayoutParams(ViewHelper.getLogoLayoutParam(playerCore.getContainer(), logoWidth, logoHeight, displayWidth, displayHeight, boxPlayInfo));

                    // The state is written only after every step above succeeded, so an exception
                    // leaves the previous logo state intact.
                    ViewHelper.ContainerInfo containerInfo = playerCore.getContainerInfo();
                    containerInfo.hasLogo = true;
                    containerInfo.logoView = logoView;
                } catch (Exception e) {
                    LogUtils.error("control 加载水印出错:" + e.getMessage());
                }
            }
        });
    }

    /**
     * The checks run on the caller's thread; a missing program or an empty number posts nothing.
     */
    public static void showPNoView(final ControlCore playerCore, BoxPlayInfo boxPlayInfo) {
        if (boxPlayInfo == null || boxPlayInfo.getData() == null || boxPlayInfo.getData().getProgram() == null) {
            return;
        }

        final String pno = boxPlayInfo.getData().getProgram().getPn();
        if (TextUtils.isEmpty(pno)) {
            return;
        }


        playerCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PNoView pNoView = new PNoView(playerCore.getContext());
                    pNoView.setText(pno);
                    // With MATCH_PARENT params covering the container, right|bottom gravity puts
                    // the number in the container's bottom-right corner.
                    pNoView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

                    MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pNoView.setLayoutParams(params);

                    ContainerInfo containerInfo = playerCore.getContainerInfo();
                    containerInfo.pNoView = pNoView;
                } catch (Exception e) {
                    LogUtils.error("control 节目编号浮层出错:" + e.getMessage());
                }
            }
        });
    }

    /**
     * A background thread sleeps 3000 ms, then posts the removal to the UI thread. If interrupted,
     * the sleep ends early and the removal is still posted.
     */
    private static void delayedHidePNoView(final ControlCore playerCore) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (playerCore != null) {
                    playerCore.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.error("control ===> 节目编号浮层 remove");
                            if (playerCore.getContainerInfo() != null && playerCore.getContainer() != null && playerCore.getContainerInfo().pNoView !=
                                    null) {
                                playerCore.getContainer().removeView(playerCore.getContainerInfo().pNoView);
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Positions from the top-left with absolute margins; x and y are fractions of screenWidth.
     * Example rightbottom, screen 1920x1080, logo 192x96, ax = ay = 0.02: x = y = 38, leftMargin
     * 1920-192-38 = 1690, topMargin 1080-96-38 = 946. Align strings match "lefttop", "left_bottom"
     * and "rightbottom" ignoring case. Any other value, including null, falls to the right-top
     * branch.
     */
    private static LayoutParams getMarginLayoutParams(int logoWidth, int logoHeight, int screenWidth, int screenHeight, BoxPlayInfo boxPlay) {
        LayoutParams logoParam = new MarginLayoutParams(logoWidth, logoHeight);

        int x = (int) (screenWidth * ParseUtil.parseDouble(boxPlay.getLogo().getAx()));
        int y = (int) (screenWidth * ParseUtil.parseDouble(boxPlay.getLogo().getAy()));

        if ("lefttop".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((ViewGroup.MarginLayoutParams) logoParam).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) logoParam).topMargin = y;
        } else if ("left_bottom".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((ViewGroup.MarginLayoutParams) logoParam).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) logoParam).topMargin = screenHeight - logoHeight - y;
        } else if ("rightbottom".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((ViewGroup.MarginLayoutParams) logoParam).leftMargin = screenWidth - logoWidth - x;
            ((ViewGroup.MarginLayoutParams) logoParam).topMargin = screenHeight - logoHeight - y;
        } else {
            ((ViewGroup.MarginLayoutParams) logoParam).leftMargin = screenWidth - logoWidth - x;
            ((ViewGroup.MarginLayoutParams) logoParam).topMargin = y;
        }

        return logoParam;
    }

    /**
     * Gravity anchors the logo to a corner and the margin offsets it from that edge, so the
     * margins need no screen height or logo size. For rightbottom with x = y = 38, the result is
     * gravity right|bottom with rightMargin 38 and bottomMargin 38.
     */
    private static LayoutParams getFrameLayoutParams(int logoWidth, int logoHeight, int screenWidth, int screenHeight, BoxPlayInfo boxPlay) {
        LayoutParams logoParam = new FrameLayout.LayoutParams(logoWidth, logoHeight);

        int x = (int) (screenWidth * ParseUtil.parseDouble(boxPlay.getLogo().getAx()));
        int y = (int) (screenWidth * ParseUtil.parseDouble(boxPlay.getLogo().getAy()));

        if ("lefttop".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((FrameLayout.LayoutParams) logoParam).leftMargin = x;
            ((FrameLayout.LayoutParams) logoParam).topMargin = y;
            ((FrameLayout.LayoutParams) logoParam).gravity = Gravity.LEFT | Gravity.TOP;
        } else if ("left_bottom".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((FrameLayout.LayoutParams) logoParam).leftMargin = x;
            ((FrameLayout.LayoutParams) logoParam).bottomMargin = y;
            ((FrameLayout.LayoutParams) logoParam).gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if ("rightbottom".equalsIgnoreCase(boxPlay.getLogo().getAlign())) {
            ((FrameLayout.LayoutParams) logoParam).rightMargin = x;
            ((FrameLayout.LayoutParams) logoParam).bottomMargin = y;
            ((FrameLayout.LayoutParams) logoParam).gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            ((FrameLayout.LayoutParams) logoParam).rightMargin = x;
            ((FrameLayout.LayoutParams) logoParam).topMargin = y;
            ((FrameLayout.LayoutParams) logoParam).gravity = Gravity.RIGHT | Gravity.TOP;
        }

        return logoParam;
    }

    /**
     * A FrameLayout parent honours gravity, so corner anchoring is used. Any other parent gets
     * margins computed from the passed display size.
     */
    public static LayoutParams getLogoLayoutParam(ViewGroup parentView, int logoWidth, int logoHeight, int screenWidth, int screenHeight, BoxPlayInfo boxPlay) {
        if (parentView instanceof FrameLayout) {
            return getFrameLayoutParams(logoWidth, logoHeight, screenWidth, screenHeight, boxPlay);
        } else {
            return getMarginLayoutParams(logoWidth, logoHeight, screenWidth, screenHeight, boxPlay);
        }
    }

    /**
     * Leaves the player views and pNoView untouched. After it runs, attachPlayer inserts no
     * watermark until showLogo stores a new one.
     */
    public static void clearLogo(final ControlCore playerCore) {
        if (playerCore == null || playerCore.getContainerInfo() == null) {
            return;
        }
        playerCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ViewHelper.ContainerInfo containerInfo = playerCore.getContainerInfo();
                // The logo is removed if attached, and the state is reset in either case, so a
                // logo that was built but never shown is dropped as well.
                if (containerInfo.logoView != null && containerInfo.logoView.getParent() != null) {
                    ((ViewGroup) containerInfo.logoView.getParent()).removeView(containerInfo.logoView);
                }
                containerInfo.logoView = null;
                containerInfo.hasLogo = false;
            }
        });
    }
}
