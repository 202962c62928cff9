package app.bugzilla;

/**
 * A value of a bug field that stands for an item of the server: a product, component, version,
 * milestone, user, keyword or bug. Its name is what the forms send; lists show and filter it by name.
 */
public final class ItemValue implements DisplayItem, FieldValue, Candidate {
  private final FieldId field;
  private final String name;

  public ItemValue(FieldId field, String name) {
    this.field = field;
    this.name = name;
  }

  public String getId() {
    return name;
  }

  public Object getKey() {
    return name;
  }

  public Object getOwnerKey() {
    return field;
  }

  public void render(CellView view, RenderContext context) {
    view.setText(name);
  }

  public <T> T getAs(Class<T> type) {
    if (type.isInstance(name))
      return type.cast(name);
    return type == String[].class ? type.cast(new String[] {name}) : null;
  }

  public boolean equals(Object o) {
    return o instanceof ItemValue && ((ItemValue) o).field == field && ((ItemValue) o).name.equals(name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
