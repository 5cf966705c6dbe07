// A stand-in for the SenseID interactive liveness SDK's Size (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

/**
 * A stand-in for the SenseID SDK's image size (width and height in pixels).
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
