package app.bugzilla;

/** What resolving an id may use: the program's services and the connection to look in. */
public class ResolveContext {
  private final String connectionRef;

  public ResolveContext(String connectionRef) {
    this.connectionRef = connectionRef;
  }

  public Object get(Class<?> role) {
    return ServiceLocator.getService(role);
  }

  public String getConnectionRef() {
    return connectionRef;
  }
}
