/*
 * Supplies a Map through its single getMap method.
 */
package app.bugzilla;

import java.util.Map;

interface MapSource {
  Map getMap();
}
