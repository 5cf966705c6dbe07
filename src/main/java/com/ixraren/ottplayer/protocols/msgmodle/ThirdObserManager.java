/*
 * An Observable that also takes Msg updates, but its update ignores them.
 */
package com.ixraren.ottplayer.protocols.msgmodle;

public class ThirdObserManager extends Observable implements IObserver<Msg> {

    @Override
    public void update(Observable o, Msg arg) {

    }
}
