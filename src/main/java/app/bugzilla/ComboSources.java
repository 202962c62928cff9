package app.bugzilla;

/** The stores of the four linked lists of the new-bug form: product, component, version, milestone. */
final class ComboSources {
  private ComboSources() {
  }

  static Store sources(Database db) {
    return store(db, FieldId.PRODUCT);
  }

  static Store targets(Database db) {
    return store(db, FieldId.COMPONENT);
  }

  static Store types(Database db) {
    return store(db, FieldId.VERSION);
  }

  static Store statuses(Database db) {
    return store(db, FieldId.TARGET_MILESTONE);
  }

  private static Store store(Database db, FieldId field) {
    try {
      return new EditableStore(field.getName(), field, false, ValueCatalog.of(db.getConnection()));
    } catch (ConnectorException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
