/*
 * Returns the service for a class of role.
 */
package app.bugzilla;

public interface ServiceProvider {
  Object getService(Class<?> role);
}
