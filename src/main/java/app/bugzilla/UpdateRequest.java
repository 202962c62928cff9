/*
 * A request for an update that exposes only the object it came from.
 */
package app.bugzilla;

public interface UpdateRequest {
  Object getSource();
}
