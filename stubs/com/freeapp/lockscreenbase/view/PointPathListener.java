// Stand-in for the outside library com.freeapp.lockscreenbase (not available): told the dots of a finished pattern, as Integer indices 0..8 in the order touched.
package com.freeapp.lockscreenbase.view;

import java.util.Queue;

public interface PointPathListener {

    boolean onPointPathFinished(Queue pattern);
}
