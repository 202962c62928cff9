/*
 * Each getter reads one key through getSetting with a default, and flags parse that text, so unset
 * values fall back to fixed defaults.
 */
package app.bugzilla;

import java.net.MalformedURLException;

/** Reads the settings of one connection by meaning rather than by key. */
public class ConnectionSettings implements Credentials {
  private final ConnectionConfig config;

  public ConnectionSettings(ConnectionConfig config) {
    this.config = config;
  }

  public static Configuration copyOf(Configuration settings) {
    return Configuration.copy(settings);
  }

  private boolean is(String key, boolean defaultValue) {
    // The default is passed as text and parsed back; a stored value other than "true" reads as
    // false, even when the default is true.
    return Boolean.parseBoolean(config.getSetting(key, String.valueOf(defaultValue)));
  }

  public String getName() {
    return config.getSetting("providerName", "unnamed");
  }

  public String getBaseUrl() throws UrlException {
    try {
      // An unset base URL normalizes the empty string, and a MalformedURLException is rethrown as
      // UrlException.
      return BugzillaClient.normalizeUrl(config.getSetting("baseURL", ""));
    } catch (MalformedURLException e) {
      throw new UrlException(e.getMessage());
    }
  }

  public boolean isAnonymous() {
    // The connection is anonymous unless a stored setting says otherwise.
    return is("anonymousAccess", true);
  }

  public String getUser() {
    return config.getSetting("username", "");
  }

  public String getPassword() {
    return config.getSetting("password", "");
  }

  public boolean isProductLimited() {
    // Limiting is on only when the flag is set and at least one product is stored.
    return is("isLimitByProduct", false) && getProducts().length > 0;
  }

  public String[] getProducts() {
    // Only a ReadonlyConfiguration can hold a list, so any other ConnectionConfig yields no
    // products.
    return config instanceof ReadonlyConfiguration
      ? ((ReadonlyConfiguration) config).getList("limitProduct").toArray(new String[0])
      : new String[0];
  }

  /** A connection limited to products works on the first of them (its project). */
  public boolean isProjectUnset() {
    return !isProductLimited() || getProducts().length == 0;
  }

  public String getProject() {
    // With products [Core, Docs] and limiting on, the project is Core; otherwise it is null.
    return isProjectUnset() ? null : getProducts()[0];
  }

  public boolean hasCharset() {
    // A charset counts as specified only with both the flag and a stored charset name.
    return is("isCharsetSpecified", false) && getCharset() != null;
  }

  public String getCharset() {
    return config.getSetting("charset", null);
  }

  public boolean isIgnoreProxy() {
    return is("ignoreProxy", false);
  }

  /** The HTTP option beyond the address: TRUE bypasses the program's proxy. */
  public Boolean getExtraOptions() {
    return isIgnoreProxy();
  }

  public boolean isEmailSuffixEnabled() {
    return is("isUsingEmailSuffix", false);
  }

  public String getEmailSuffix() {
    return config.getSetting("emailSuffix", "");
  }

  /** The suffix is applied when enabled and not empty. */
  public boolean isEmailSuffixApplied() {
    // For example, enabled with an unset suffix gives false, because the suffix defaults to empty.
    return isEmailSuffixEnabled() && getEmailSuffix().length() > 0;
  }
}
