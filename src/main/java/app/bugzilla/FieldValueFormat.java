/*
 * Formats a user for pickers. DEFAULT shows the login alone when the name is null or empty,
 * otherwise "name <login>"; e.g. name Dev, login dev gives "Dev <dev>".
 */
package app.bugzilla;

/** How a picker shows a user. */
public abstract class FieldValueFormat {
  public static final FieldValueFormat DEFAULT = new FieldValueFormat() {
    public String format(String login, String name) {
      return name == null || name.isEmpty() ? login : name + " <" + login + ">";
    }
  };

  public abstract String format(String login, String name);
}
