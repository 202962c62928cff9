/*
 * Reads each control of the page once and stores its value under a settings key in a new
 * Configuration.
 */
package app.bugzilla;

import java.util.TimeZone;

/** Writes the welcome page's form into the settings of a new connection (the keys ConnectionSettings reads). */
public class ConnectionBindings {
  public static final Class<ConnectionBindings> ROLE = ConnectionBindings.class;
  public static final Class<ConnectionBindings> IMPLEMENTATION = ConnectionBindings.class;

  public Configuration createConfiguration(NewConnectionPage page) {
    Configuration c = new Configuration();
    try {
      // If the URL cannot be normalized, the raw text is stored, so a bad address is kept here
      // rather than rejected.
      c.setString("baseURL", BugzillaClient.normalizeUrl(page.currentUrl()));
    } catch (java.net.MalformedURLException e) {
      c.setString("baseURL", page.currentUrl());
    }
    boolean account = page.accountCheckBox.isSelected();
    // Anonymous access is the inverse of the account checkbox; user name and password are written
    // only with an account, so an anonymous connection has neither key.
    c.setBoolean("anonymousAccess", !account);
    if (account) {
      c.setString("username", page.usernameField.getText().trim());
      c.setString("password", new String(page.passwordField.getPassword()));
    }
    c.setBoolean("isLimitByProduct", page.limitByProductCheckBox.isSelected());
    c.setList("limitProduct", page.productList.getSelection().toList());
    c.setBoolean("isCharsetSpecified", page.charsetCheckBox.isSelected());
    c.setString("charset", (String) page.charsetComboBox.getSelectedItem());
    Object zone = page.timezoneComboBox.getSelectedItem();
    // Only a TimeZone selection is stored, by its ID; any other item leaves the key unset, because
    // setString(null) removes it.
    c.setString("serverTimezone", zone instanceof TimeZone ? ((TimeZone) zone).getID() : null);
    c.setBoolean("isUsingEmailSuffix", page.emailSuffixCheckBox.isSelected());
    String suffix = page.emailSuffixField.getText().trim();
    // A blank suffix becomes absent, since it is trimmed first and then stored as null rather than
    // as an empty string.
    c.setString("emailSuffix", suffix.length() == 0 ? null : suffix);
    c.setBoolean("ignoreProxy", page.ignoreProxyCheckBox.isSelected());
    return c;
  }
}
