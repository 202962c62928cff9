/*
 * Describes the connection's login user, reading the settings on each call so changes show at
 * once.
 */
package app.bugzilla;

/** The user a connection logs in as; the store's user item gives the real name. */
public class CurrentUser implements UserInfo, User {
  private final Connection connection;

  public CurrentUser(Connection connection) {
    this.connection = connection;
  }

  public boolean isAnonymous() {
    return connection.getSettings().isAnonymous();
  }

  public String getLogin() {
    return isAnonymous() ? null : connection.getSettings().getUser();
  }

  /**
   * Looks up the user item by login, ignoring case. With no item or an empty real name, the login
   * is returned; anonymous gives null.
   */
  public String getName() {
    String login = getLogin();
    Issue item = login == null ? null : connection.getDatabase().getSession().getItem("user", login);
    String name = item == null ? null : item.get(FieldKeys.NAME, String.class);
    return name == null || name.isEmpty() ? login : name;
  }

  public User getUser() {
    return this;
  }

  public String toString() {
    // String.valueOf makes an anonymous user print as "null".
    return String.valueOf(getLogin());
  }
}
