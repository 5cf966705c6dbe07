// A stand-in for the SenseID interactive liveness SDK's BoundInfo (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive.type;

/**
 * A stand-in for the SenseID liveness SDK's face bound: the circle (centre and radius, in image
 * pixels) that the face must stay inside.
 */
public class BoundInfo {
    private final int x;
    private final int y;
    private final int radius;

    public BoundInfo(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRadius() {
        return radius;
    }
}
