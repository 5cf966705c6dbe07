/*
 * Integer codes for player events, with getName turning a code back into its constant's name for
 * logging.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public class EventEnu {

    public static final int EVENT_READY=0;
    public static final int EVENT_LOAD_START=1;
    public static final int EVENT_LOAD_COMP=2;
    public static final int EVENT_LOAD_ERROR=3;
    public static final int EVENT_BUFFER_START=4;
    public static final int EVENT_BUFFER_END=5;
    public static final int EVENT_SEEK_START=6;
    public static final int EVENT_SEEK_END=7;
    public static final int EVENT_SURFACE_SIZE_CHANGE=8;
    public static final int EVENT_BUFFERING_PERCENT_UPDATE=9;
    public static final int EVENT_DATA_ERROR =10;
    public static final int EVENT_SURFACE_DESTROY =11;      // when surfaceholder destroyed
    public static final int EVENT_SURFACE_CREATE =12;       // when surfaceholder created

    /**
     * Entries follow the codes 0 to 12 in order, so names[code] is that code's constant name.
     */
    private static final String[] names={"EVENT_READY","EVENT_LOAD_START","EVENT_LOAD_COMP","EVENT_LOAD_ERROR","EVENT_BUFFER_START","EVENT_BUFFER_END","EVENT_SEEK_START","EVENT_SEEK_END","EVENT_SURFACE_SIZE_CHANGE","EVENT_BUFFERING_PERCENT_UPDATE","EVENT_DATA_ERROR","EVENT_SURFACE_DESTROY","EVENT_SURFACE_CREATE"};

    /**
     * Negative codes give "NULL"; a code above 12 runs past the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getName(int vCode){
        return vCode>=0?names[vCode]:"NULL";
    }
}
