/*
 * Static checks of an item model against a constraint map from model keys to collections of
 * allowed values. A key with no entry in the map always matches.
 */
package app.bugzilla;

import java.util.*;

class FieldUtil {
  static String getName(FieldId field) {
    return field.getName();
  }

  static boolean matches(ModelKey key, Map constraint, ItemModel model) {
    Collection allowed = (Collection) constraint.get(key);
    // Single-value test: the model's String value for the key must be in the allowed collection.
    return allowed == null || allowed.contains(model.getValue(key, String.class));
  }

  static boolean matchesAny(ModelKey key, Map constraint, ItemModel model) {
    Collection allowed = (Collection) constraint.get(key);
    if (allowed != null)
      for (String value : model.getValue(key, String[].class))
        if (allowed.contains(value))
          return true;
    // Reached with a constraint only when no value matched, so this is true only for an
    // unconstrained key; e.g. allowed {a} with values [b, c] gives false.
    return allowed == null;
  }
}
