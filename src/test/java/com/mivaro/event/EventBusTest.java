package com.mivaro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class BaseEvent {
        final String name;

        BaseEvent(String name) {
            this.name = name;
        }
    }

    static class LoginEvent extends BaseEvent {
        LoginEvent(String name) {
            super(name);
        }
    }

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        public void onSuningEvent(BaseEvent event) {
            received.add("base:" + event.name);
        }

        public void onSuningEvent(LoginEvent event) {
            received.add("login:" + event.name);
        }

        public void onEvent(BaseEvent event) {
            received.add("wrong-name:" + event.name);
        }
    }

    @Test
    public void postReachesHandlersOfTheEventTypeAndItsSupertypesUntilUnregistered() {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        assertTrue(bus.isRegistered(subscriber));

        bus.post(new LoginEvent("a"));
        bus.post(new BaseEvent("b"));
        assertEquals(3, subscriber.received.size());
        assertTrue(subscriber.received.contains("login:a"));
        assertTrue(subscriber.received.contains("base:a"));
        assertTrue(subscriber.received.contains("base:b"));

        bus.unregister(subscriber);
        assertFalse(bus.isRegistered(subscriber));
        bus.post(new BaseEvent("c"));
        assertEquals(3, subscriber.received.size());
    }

    @Test
    public void stickyEventIsHandedToALaterStickySubscriberOnlyWhileKept() {
        EventBus bus = new EventBus();
        bus.postSticky(new BaseEvent("kept"));

        Subscriber first = new Subscriber();
        bus.registerSticky(first);
        assertEquals(1, first.received.size());
        assertEquals("base:kept", first.received.get(0));

        assertEquals("kept", bus.removeStickyEvent(BaseEvent.class).name);
        Subscriber second = new Subscriber();
        bus.registerSticky(second);
        assertTrue(second.received.isEmpty());
    }

    @Test(expected = IllegalStateException.class)
    public void registeringTwiceIsRefused() {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.register(subscriber);
    }
}
