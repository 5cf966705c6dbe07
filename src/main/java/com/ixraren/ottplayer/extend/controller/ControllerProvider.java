/*
 * Creates a new VideoController on every call and returns it as a BaseVideoController.
 */
package com.ixraren.ottplayer.extend.controller;

public class ControllerProvider {
    public static BaseVideoController createInstance() {
        return new VideoController();
    }
}
