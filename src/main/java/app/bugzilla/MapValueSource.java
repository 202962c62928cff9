/*
 * Background task whose value is the map read from the wrapped source on each call.
 */
package app.bugzilla;

import java.util.Map;

class MapValueSource implements BackgroundTask2 {
  final MapSource source;

  MapValueSource(MapSource source) {
    this.source = source;
  }

  public Map getMap() {
    return source.getMap();
  }

  public Object getValue() {
    return getMap();
  }
}
