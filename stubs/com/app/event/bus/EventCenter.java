// Stand-in for the outside library com.app.event.bus (not available): a process-wide bus delivering events by name, synchronously.
package com.app.event.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(name);
            }
        }
    }

    // Delivered on the calling thread; a copy is iterated so listeners may (un)register meanwhile.
    public void post(Event event) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.getName());
            if (list == null) {
                return;
            }
            copy = new ArrayList<EventListener>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
