// Stand-in for the outside library com.app.event.bus (not available): receives the events it was registered for.
package com.app.event.bus;

public interface EventListener {

    void onEvent(Event event);
}
