/*
 * A chosen user, exposed only through its login string.
 */
package app.bugzilla;

public interface PickedUser {
  String getLogin();
}
