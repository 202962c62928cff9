/*
 * Named column kind with a visibility flag; toString returns the name, and TIMESTAMP is a visible
 * predefined kind.
 */
package app.bugzilla;

/** How a bug table column shows. */
public class ColumnKind {
  public static final ColumnKind TIMESTAMP = new ColumnKind("timestamp", true);

  private final String name;
  private final boolean visible;

  protected ColumnKind(String name, boolean visible) {
    this.name = name;
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public String toString() {
    return name;
  }
}
