/*
 * Event with no fields of its own; its constructors pass an optional id and optional data up to
 * SuningEvent.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 退出应用事件
 */
public class ExitAppEvent extends SuningEvent {

    public ExitAppEvent() {
    }

    public ExitAppEvent(int id) {
        super(id);
    }

    public ExitAppEvent(int id, Object data) {
        super(id, data);
    }
}
