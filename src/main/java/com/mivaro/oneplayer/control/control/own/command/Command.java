/*
 * Base of the playback commands: each holds the shared control core and does its work in execute,
 * and action runs another command at once through a fresh Invoke before returning.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;

/**
 * @Description:命令基类,各种操作命令都需要继承
 */
public abstract class Command {
    /**
     * 播放控制核心
     */
    ControlCore mControlCore;

    public Command(ControlCore controlCore) {
        this.mControlCore = controlCore;
    }

    /**
     * 调用者操作
     *
     * @param command
     */
    protected void action(Command command) {
        Invoke mInvoke = new Invoke();
        mInvoke.setCommand(command);
        mInvoke.action();
    }

    /**
     * 具体操作
     */
    public abstract void execute();
}
