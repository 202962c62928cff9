/*
 * Creates references by field and name or by model key; getData wraps the referenced item as text.
 */
package app.bugzilla;

class Item extends ItemRef {
  Item(String field, String name) {
    super(name, field);
  }

  Item(ModelKey key) {
    super(key, key.getId());
  }

  Value getData() {
    return new Value(String.valueOf(getItem()));
  }
}
