/*
 * Stand-in for the event bus library that the app was built with (not served by any registry).
 * Nothing in this project subscribes, so a posted event is only logged.
 */
package org.android.eventbus.eventbus;

import android.util.Log;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
        Log.d("EventBus", tag + ": " + event);
    }
}
