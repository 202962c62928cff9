/*
 * Creates a bug attribute key for an id, typed as a reference list for list fields and as a string
 * otherwise, and binds it to the callback.
 */
package app.bugzilla;

abstract class BaseField {
  protected AttributeKey createKey(String id, KeyCallback callback) {
    AttributeKey key = new BugAttribute(id, this instanceof ListAttributeField ? ValueType.REFERENCE_LIST : ValueType.STRING);
    key.setItem(callback);
    return key;
  }
}
