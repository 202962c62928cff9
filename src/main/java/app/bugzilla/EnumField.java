/*
 * A scalar field link that carries search, display and order keys and a default value. When built
 * with collectValues false it is virtual, and collectValues then adds nothing to the change set.
 */
package app.bugzilla;

import java.util.Map;

abstract class EnumField extends ScalarFieldLink {
  final ValueKey searchKey;
  final ValueKey displayKey;
  final ValueKey orderKey;
  final boolean virtual;
  final Object defaultValue;

  EnumField(FieldMetadata project, FieldId field, String name, ValueKey searchKey, ValueKey displayKey, ValueKey orderKey,
    boolean withValues, Object defaultValue, boolean collectValues)
  {
    super(project, field, name, false, false, true);
    this.searchKey = searchKey;
    this.displayKey = displayKey;
    this.orderKey = orderKey;
    this.defaultValue = defaultValue;
    // virtual is the inverse of collectValues.
    virtual = !collectValues;
  }

  EnumField(FieldMetadata project, FieldId field, String name, String keyName, boolean collectValues, String size, boolean withValues) {
    // The short form searches by a new single-valued Store on keyName and leaves the display key,
    // order key and default unset.
    this(project, field, name, new Store(keyName, false), null, null, withValues, null, collectValues);
  }

  public void collectValues(Issue source, Map baseValues, ChangeSet changes, boolean proposedNewIssue) {
    // Only a non-virtual field hands its values to the base class.
    if (!virtual)
      super.collectValues(source, baseValues, changes, proposedNewIssue);
  }
}
