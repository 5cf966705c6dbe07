/*
 * Holds one command and runs its execute when action is called, so setCommand must come first.
 */
package com.mivaro.oneplayer.control.control.own.command;

/**
 * @Description: 调用者基类
 */
public class Invoke {
    private Command command;

    public void setCommand(Command command) {
        this.command = command;
    }

    public void action() {
        //调用具体Command子类的方法
        command.execute();
    }
}
