/*
 * Gives the quick search its target: the main window's selected connection, or null when none is
 * selected.
 */
package app.bugzilla;

final class SearchContext {
  static final Object ROLE = SearchContext.class;
  private final MainWindow window;

  SearchContext(MainWindow window) {
    this.window = window;
  }

  SearchTarget getTarget() {
    Connection c = window.getSelectedConnection();
    return c == null ? null : new SearchTarget(c);
  }
}
