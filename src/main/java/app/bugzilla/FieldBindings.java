package app.bugzilla;

/** The stores of a context's fields by the names of the components that show them. */
public interface FieldBindings {
  Store getStore(String name);
}
