/*
 * Makes a string-valued descriptor whose label is the field's label plus " link". For LinkType.BUG
 * the identity gets a prefix, so "42" becomes "Bug 42".
 */
package app.bugzilla;

class Descriptors {
  static FieldDescriptor create(FieldId field, LinkType type, String identity) {
    return new FieldDescriptor(field, type == LinkType.BUG ? "Bug " + identity : identity, ValueType.STRING,
      field.getLabel() + " link");
  }
}
