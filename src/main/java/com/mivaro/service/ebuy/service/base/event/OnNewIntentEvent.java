/*
 * Event that can carry a Class together with its data. The Class-taking constructor writes the
 * inherited data field directly rather than going through super, so id keeps whatever
 * SuningEvent's no-argument constructor gives it.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 通知 onNewIntent Event
 */
public class OnNewIntentEvent extends SuningEvent {

    public Class className;

    public OnNewIntentEvent() {
    }

    public OnNewIntentEvent(int id) {
        super(id);
    }

    public OnNewIntentEvent(int id, Object data) {
        super(id, data);
    }

    public OnNewIntentEvent(Class className, Object data) {
        this.className = className;
        this.data = data;
    }


}
