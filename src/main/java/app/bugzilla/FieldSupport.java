/*
 * Static helpers for field types: one clears an attribute's values to an empty ItemRef array, the
 * other wraps a constraint's field and the include-empty flag into query arguments.
 */
package app.bugzilla;

class FieldSupport {
  static void clearValues(FieldMap map, Item attribute) {
    map.setValues(attribute, ItemRef.EMPTY_ARRAY);
  }

  static QueryArgs buildArgs(FieldConstraint constraint, boolean includeEmpty) {
    return new QueryArgs(constraint.getField(), includeEmpty);
  }
}
