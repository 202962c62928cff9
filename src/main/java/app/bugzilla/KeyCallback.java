package app.bugzilla;

/** The item of a field's key: it serves the field itself (e.g. as DefaultValueProvider). */
class KeyCallback extends DbItem {
  private final ProductField field;

  KeyCallback(ProductField field) {
    this.field = field;
  }

  public Object getService(Class<?> type) {
    return type.isInstance(field) ? field : super.getService(type);
  }
}
