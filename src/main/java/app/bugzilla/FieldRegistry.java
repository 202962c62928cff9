package app.bugzilla;

/** The fields of an editing context by name. */
public interface FieldRegistry {
  Object getField(String name);
}
