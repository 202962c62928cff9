package app.bugzilla;

/** Writes an item's definition into its FieldMap. */
public interface Filler {
  default void fill(FieldMap fields) {
    defineColumn(fields);
    defineFields(fields);
  }

  default void defineColumn(FieldMap fields) {
  }

  default void defineFields(FieldMap fields) {
  }

  default void init() {
  }
}
