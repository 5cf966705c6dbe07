/*
 * A checked exception whose wrapping constructor keeps the given exception's cause, or the
 * exception itself when it has no cause.
 */
package com.valbelix.lj;

public class LuaException extends Exception {

    public LuaException(String msg)
    {
        super(msg);
    }

    public LuaException(Exception e) {
         super(e.getCause() != null ? e.getCause() : e);
    }
}
