package app.bugzilla;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A bug type's views by the context they are made for, and its editor panels by name. */
public class ContextMap implements ActionRegistry {
  private final Map<ViewContext, ArtifactView> views = new ConcurrentHashMap<>();
  private final Map<String, Factory> factories = new ConcurrentHashMap<>();

  public static ContextMap create() {
    return new ContextMap();
  }

  public void put(ViewContext key, ArtifactView view) {
    views.put(key, view);
  }

  public ArtifactView get(ViewContext key) {
    return views.get(key);
  }

  public void register(String name, Factory factory) {
    factories.put(name, factory);
  }

  public Factory getFactory(String name) {
    return factories.get(name);
  }
}
