package app.bugzilla;

/** The services of one connection, and lookup of the program's services by role. */
public class Services {
  final ViewRegistry viewRegistry;

  Services(ViewRegistry viewRegistry) {
    this.viewRegistry = viewRegistry;
  }

  public static Object lookup(Class<?> role) {
    return ServiceLocator.getService(role);
  }
}
