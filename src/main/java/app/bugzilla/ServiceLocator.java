package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

/**
 * The program's services by role. Main registers them at start; callers look them up by class.
 */
public final class ServiceLocator {
  private static final Map<Class<?>, Object> services = Collections15.hashMap();

  private ServiceLocator() {
  }

  public static synchronized <T> void register(Class<T> role, T service) {
    services.put(role, service);
  }

  public static synchronized <T> T getService(Class<T> role) {
    return role.cast(services.get(role));
  }

  public static <T> T get(Class<T> role) {
    return getService(role);
  }
}
