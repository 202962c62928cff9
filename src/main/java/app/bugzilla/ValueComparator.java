/*
 * A scalar bug field whose change detection uses valuesEqual, which is exact text equality unless
 * a subclass overrides it. getChangedFieldName reports the field only when the new text differs
 * from the bug's stored text. fillValue writes the bug's text into the field map only when it
 * differs from what the map holds.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Util;

/** A field whose texts compare by value (valuesEqual): an equal text is no change. */
abstract class ValueComparator extends ScalarFieldLink {
  private final ValueKind kind;
  final ColumnContext metadata = ColumnContext.INSTANCE;
  final FieldModel descriptor;

  ValueComparator(FieldMetadata owner, FieldId id, String name, ValueKind kind, boolean asc, boolean forward, boolean readOnly) {
    // The last flag passed on is the inverse of readOnly.
    super(owner, id, name, false, false, !readOnly);
    this.kind = kind;
    descriptor = new FieldModel(this);
  }

  ValueKind getKind() {
    return kind;
  }

  protected boolean valuesEqual(String text1, String text2) {
    return Util.equals(text1, text2);
  }

  public String getChangedFieldName(Bug bug, ChangeSet changes, BugContext context) {
    // NN turns a missing old value into "", and both sides map "" to null, so "" against a missing
    // value is no change. A null new value means the field was not edited and gives null.
    String value = changes.getNewValues().get(field), old = Util.NN(bug.getValues().get(field));
    // as in AbstractFieldLink, empty is no value
    return value == null || valuesEqual(value.isEmpty() ? null : value, old.isEmpty() ? null : old) ? null : field.getName();
  }

  public boolean fillValue(BugContext context, ItemState state, Transaction tx, FieldMap fields, Bug bug, BugFormContext form) {
    String value = bug.getValues().get(field);
    Object old = fields.get(getKey());
    // When the map already holds an equal text, this returns false and writes nothing. A null
    // entry in the map is always overwritten.
    if (old != null && valuesEqual(value, String.valueOf(old)))
      return false;
    fields.put(getKey(), value);
    return true;
  }

  public void refreshState(ChangeInfo info) {
    info.clear(getKey());
  }

  public String formatValue(Bug bug, ValueSource source, BugContext context) {
    return bug.getValues().get(field);
  }

  public void prepareValues(Issue issue, Map choices, ValueSource source, boolean hasValues) {
    if (hasValues)
      choices.put(getKey(), source.fetchAll());
  }

  Object findAttribute(Bug bug, BugContext context) {
    return getKey();
  }

  ValueSlot findValue(ItemState state, Object attribute, Bug bug) {
    return state == null ? null : state.get((ModelKey) attribute);
  }
}
