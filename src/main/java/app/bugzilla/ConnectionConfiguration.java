/*
 * Wraps Credentials to answer the user, password and product questions of a bug count query, and
 * refuses a user name when access is anonymous.
 */
package app.bugzilla;

class ConnectionConfiguration {
  private final Credentials credentials;

  ConnectionConfiguration(Credentials credentials) {
    this.credentials = credentials;
  }

  String getUserName() throws ConfigurationException {
    if (credentials.isAnonymous())
      throw new ConfigurationException("No user name: the connection is anonymous", "Bug count");
    return credentials.getUser();
  }

  boolean hasPassword() {
    // Anonymous credentials never count as having a password, whatever is stored, and an empty
    // password also counts as none.
    return !credentials.isAnonymous() && credentials.getPassword().length() > 0;
  }

  String getPassword() {
    return credentials.getPassword();
  }

  /** The products a connection's settings limit it to; none when it takes all. */
  String[] getProducts() {
    // Plain Credentials carry no product list, so only ConnectionSettings with limiting on yields
    // products; otherwise the result is an empty array.
    ConnectionSettings settings = credentials instanceof ConnectionSettings ? (ConnectionSettings) credentials : null;
    return settings != null && settings.isProductLimited() ? settings.getProducts() : new String[0];
  }
}
