/*
 * Event with no state of its own. The id-only constructor delegates with null data, so both id
 * constructors end in super(id, data).
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class SafeModeEvent extends SuningEvent {

    public SafeModeEvent() {
    }

    public SafeModeEvent(int id) {
        this(id,null);
    }

    public SafeModeEvent(int id, Object data) {
        super(id, data);
    }

}
