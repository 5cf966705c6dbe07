/*
 * Event that carries an id and optional data. ID_HOME_FIND (2) is its declared id, and it has no
 * no-argument constructor.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 选购随心搜事件
 */
public class HomeFindEvent extends SuningEvent {
    public static final int ID_HOME_FIND = 2;

    public HomeFindEvent(int id) {
        super(id);
    }

    public HomeFindEvent(int id, Object data) {
        super(id, data);
    }


}
