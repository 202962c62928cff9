package app.bugzilla;

/** The user of a connection. */
public interface UserInfo {
  boolean isAnonymous();

  String getName();

  String getLogin();
}
