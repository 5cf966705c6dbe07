/*
 * Event with no state of its own; its constructors forward an optional id and optional data to
 * SuningEvent.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 个性化广告开关状态更改
 */
public class PrivateSwitchValueChageEvent extends SuningEvent {

    public PrivateSwitchValueChageEvent() {
    }

    public PrivateSwitchValueChageEvent(int id) {
        super(id);
    }

    public PrivateSwitchValueChageEvent(int id, Object data) {
        super(id, data);
    }

}
