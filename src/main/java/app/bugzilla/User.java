package app.bugzilla;

/** A user known by login. */
public interface User {
  String getLogin();
}
