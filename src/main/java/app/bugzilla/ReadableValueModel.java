package app.bugzilla;

import org.almworks.util.detach.Lifespan;

public interface ReadableValueModel {
  Object getValue();

  /** The listener hears the current value at once (old value null), then every change while life lasts. */
  void addListener(Lifespan life, ValueListener listener);
}
