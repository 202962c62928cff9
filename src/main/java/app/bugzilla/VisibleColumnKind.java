/*
 * The single column kind named "visible", created with a true flag.
 */
package app.bugzilla;

final class VisibleColumnKind extends ColumnKind {
  static final VisibleColumnKind INSTANCE = new VisibleColumnKind();

  private VisibleColumnKind() {
    super("visible", true);
  }
}
