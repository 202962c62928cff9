/*
 * Fetches the product, component and version fields from a FieldRegistry by their FieldId names
 * and casts each to ReferenceAttribute; a field of another type throws ClassCastException.
 */
package app.bugzilla;

/** The product-dependent fields of a form's context. */
final class FieldLookup {
  private FieldLookup() {
  }

  static ReferenceAttribute productField(FieldRegistry registry) {
    return (ReferenceAttribute) registry.getField(FieldId.PRODUCT.getName());
  }

  static ReferenceAttribute componentField(FieldRegistry registry) {
    return (ReferenceAttribute) registry.getField(FieldId.COMPONENT.getName());
  }

  static ReferenceAttribute versionField(FieldRegistry registry) {
    return (ReferenceAttribute) registry.getField(FieldId.VERSION.getName());
  }
}
