/*
 * Reads a store's value from a model snapshot.
 */
package app.bugzilla;

final class ModelValues {
  static Object get(ModelSnapshot model, Store store) {
    return model.getValue(store);
  }
}
