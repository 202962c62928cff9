/*
 * A scalar field link for list-valued fields; subclasses supply the attribute field and the filter
 * text.
 */
package app.bugzilla;

import java.util.Arrays;

abstract class ListField extends ScalarFieldLink {
  ListField(FieldMetadata project, FieldId field, String name, boolean required, boolean readOnly) {
    super(project, field, name, required, false, !readOnly);
  }

  protected abstract ListAttributeField createField();

  protected abstract String getFilterValue(ValueFormat format);

  boolean isSkipped(ItemSnapshot item) {
    // A snapshot that has no creation time is skipped.
    return !item.getValues().contains(FieldId.CREATION_TIME);
  }

  boolean isUnchanged(FieldChanges changes) {
    // Compares the old and new values as string arrays element by element; two nulls count as
    // unchanged.
    return Arrays.equals(changes.getOld().getValue(getKey(), String[].class), changes.getNew().getValue(getKey(), String[].class));
  }
}
