/*
 * Names nodes of a slash-separated key path over one Properties table that is loaded from the
 * classpath resource fields.properties when the root is built. Child paths share that table, and
 * getValue looks up the full path.
 */
package app.bugzilla;

import java.io.InputStream;
import java.util.Properties;

/** A node of the field configuration (fields.properties), e.g. attribute/seeAlso. */
final class ConfigPath {
  static final ConfigPath ROOT = new ConfigPath(new Properties(), "");
  private final Properties values;
  private final String path;

  private ConfigPath(Properties values, String path) {
    this.values = values;
    this.path = path;
    // Only the root, whose path is empty, loads the table; children get the table that is already
    // loaded.
    if (path.isEmpty())
      try (InputStream in = ConfigPath.class.getResourceAsStream("/fields.properties")) {
        values.load(in);
      } catch (Exception e) {
        // Any load failure, including a missing resource, becomes an IllegalStateException while
        // ROOT is being initialized.
        throw new IllegalStateException("fields.properties", e);
      }
  }

  ConfigPath child(String name) {
    return new ConfigPath(values, path.isEmpty() ? name : path + "/" + name);
  }

  /** An attribute's id defaults to its name. */
  String getValue() {
    // For the path attribute/seeAlso with no entry, the fallback is seeAlso, the text after the
    // last slash; a path without a slash falls back to itself.
    return values.getProperty(path, path.substring(path.lastIndexOf('/') + 1));
  }
}
