/*
 * Static wrappers around EventBus.getDefault() for registering subscribers and for posting normal
 * and sticky events. The bus is fetched again on each call rather than kept in a field. The
 * register and registerSticky methods skip null or already-registered subscribers, while
 * unregister, post and the sticky helpers pass their arguments straight through.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.event.EventBus;
import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * EventBus 注册订阅服务
 */
public class EventBusProvider {
    private static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Null and already-registered subscribers are skipped, so a callback that runs twice still
     * registers the subscriber only once.
     */
    public static void register(EventBusSubscriber subscriber) {
        if (subscriber != null && !getEventBus().isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    /**
     * Unlike the register methods, this does no null or registration check; the bus alone decides
     * what happens in those cases.
     */
    public static void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    public static void postEvent(SuningEvent event) {
        getEventBus().post(event);
    }

    public static boolean isRegistered(EventBusSubscriber subscriber) {
        return getEventBus().isRegistered(subscriber);
    }

    public static void registerSticky(Object subscriber) {
        if (subscriber != null && !getEventBus().isRegistered(subscriber)) {
            getEventBus().registerSticky(subscriber);
        }
    }

    /**
     * A subscriber that is already registered is not registered again, so it keeps the priority it
     * had before.
     */
    public static void registerSticky(Object subscriber, int priority) {
        if (subscriber != null && !getEventBus().isRegistered(subscriber)) {
            getEventBus().registerSticky(subscriber, priority);
        }
    }

    /**
     * Removes by event class and returns whatever the bus hands back. The overload below removes a
     * given instance and reports the result as a boolean.
     */
    public static <T> T removeStickyEvent(Class<T> eventType) {
        return getEventBus().removeStickyEvent(eventType);
    }

    public static boolean removeStickyEvent(Object event) {
        return getEventBus().removeStickyEvent(event);
    }

    public static void removeAllStickyEvents() {
        getEventBus().removeAllStickyEvents();
    }

    public static void postSticky(Object event) {
        getEventBus().postSticky(event);
    }


    public static <T> T getStickyEvent(Class<T> eventType) {
        return getEventBus().getStickyEvent(eventType);
    }


}
