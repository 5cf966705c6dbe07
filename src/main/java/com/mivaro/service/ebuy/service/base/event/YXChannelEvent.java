/*
 * Event with no state of its own. The id-only constructor delegates with null data, so both id
 * constructors end in super(id, data).
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class YXChannelEvent extends SuningEvent {

    public YXChannelEvent() {
    }

    public YXChannelEvent(int id) {
        this(id,null);
    }

    public YXChannelEvent(int id, Object data) {
        super(id, data);
    }

}
