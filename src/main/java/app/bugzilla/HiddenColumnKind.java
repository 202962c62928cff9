/*
 * One shared column kind named "hidden", built with a false flag.
 */
package app.bugzilla;

final class HiddenColumnKind extends ColumnKind {
  static final HiddenColumnKind INSTANCE = new HiddenColumnKind();

  private HiddenColumnKind() {
    super("hidden", false);
  }
}
