/*
 * Limits one field to a set of values; TYPE is a shared instance with a null field and an empty
 * set. cast returns its argument when it is a MultiValueConstraint and null otherwise.
 */
package app.bugzilla;

import java.util.*;

class MultiValueConstraint implements FieldConstraint {
  static final MultiValueConstraint TYPE = new MultiValueConstraint(null, Collections.emptySet());
  private final FieldId field;
  private final Set values;

  MultiValueConstraint(FieldId field, Set values) {
    this.field = field;
    this.values = values;
  }

  public FieldId getField() {
    return field;
  }

  Set getValues() {
    return values;
  }

  Object cast(FieldConstraint constraint) {
    return constraint instanceof MultiValueConstraint ? constraint : null;
  }
}
