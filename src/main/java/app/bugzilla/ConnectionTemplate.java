package app.bugzilla;

/**
 * An entry of a wizard page's server list: a server (with a product limit, and a user unless
 * anonymous) that a connection can be made to, or the page's prompt entry, which has no URL.
 */
public class ConnectionTemplate {
  private final String name;
  private final String url;
  private final String products;
  private final String user;
  private final String password;

  public ConnectionTemplate(String name, String url, String products, String user, String password) {
    this.name = name;
    this.url = url;
    this.products = products;
    this.user = user;
    this.password = password;
  }

  public String getName() {
    return name;
  }

  public boolean isPrompt() {
    return url == null;
  }

  /** The settings of a new connection to this server; products are separated as SearchConstants says. */
  public Configuration createConfig() {
    Configuration c = new Configuration();
    c.setString("baseURL", url);
    c.setString("providerName", name);
    c.setBoolean("anonymousAccess", user == null);
    if (user != null) {
      c.setString("username", user);
      c.setString("password", password);
    }
    c.setBoolean("isLimitByProduct", products != null);
    if (products != null)
      c.setValues("limitProduct", products.trim().split(SearchConstants.separatorPattern));
    return c;
  }

  public String toString() {
    return name;
  }
}
