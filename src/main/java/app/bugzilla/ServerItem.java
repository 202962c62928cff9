package app.bugzilla;

/** A test server: logged in as the given user, or anonymous when the user is null. */
public class ServerItem extends ConnectionTemplate {
  public ServerItem(String name, String url, String user, String password) {
    super(name, url, null, user, password);
  }
}
