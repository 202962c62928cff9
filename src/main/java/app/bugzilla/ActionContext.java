package app.bugzilla;

/** Where an action was invoked: the component or object it came from. */
public interface ActionContext {
  Object getSource();

  /** The program's service for a role class, or null. */
  default Object getService(Class<?> role) {
    return ServiceLocator.getService(role);
  }

  /** The program's service for a role that is a class, or null if none is registered. */
  default Object lookup(Object role) throws ActionException {
    if (!(role instanceof Class))
      throw new ActionException("Unknown role " + role);
    return ServiceLocator.getService((Class<?>) role);
  }
}
