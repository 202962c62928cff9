/*
 * Holds a form's comments key and a mutable map of services by key. getServices returns the live
 * map, so callers put services straight into it.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

public class Form {
  final ValueKey commentsKey;
  private final Map<Object, Object> services = Collections15.hashMap();

  Form(ValueKey commentsKey) {
    this.commentsKey = commentsKey;
  }

  public Map<Object, Object> getServices() {
    return services;
  }
}
