package app.bugzilla;

/** Who logs in (ConnectionSettings is one). */
public interface Credentials {
  boolean isAnonymous();

  String getUser();

  String getPassword();
}
