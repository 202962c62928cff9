package app.bugzilla;

/**
 * Builds a field descriptor from a field model, with a flag that selects the full view.
 */
public interface ItemFactory {
  FieldDescriptor createEntry(FieldModel source, boolean fullView);
}
