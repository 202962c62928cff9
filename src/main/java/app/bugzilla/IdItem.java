/*
 * A display item for a bug id, keyed by the id text and rendered with a hash, e.g. "42" as "#42".
 */
package app.bugzilla;

class IdItem implements DisplayItem {
  private final String id;

  IdItem(BugIdResolver resolver, String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public Object getKey() {
    return id;
  }

  public void render(CellView view, RenderContext context) {
    view.setText("#" + id);
  }
}
