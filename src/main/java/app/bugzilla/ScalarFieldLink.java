/*
 * Links a scalar bug field to a form row. The row's value lives in one lazily made Store.
 * getUpdateValue reports text only when it differs from the item's old value, and
 * updateTransaction copies the stored value into an update.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Util;

/** A link of a bug field and a form row; its store (getValueKey) holds the row's value in a Context. */
abstract class ScalarFieldLink extends AbstractFieldLink {
  final boolean hidden;
  private Store store;

  ScalarFieldLink(FieldMetadata project, FieldId field, String name, boolean required, boolean hidden, boolean editable) {
    super(project, field, name, required, !editable);
    this.hidden = hidden;
  }

  ValueKind getKind() {
    return ValueKind.TEXT;
  }

  public boolean isEditable(Map info, Issue issue) {
    return !readOnly;
  }

  public synchronized Store getValueKey() {
    // Made once under the lock, so all callers share one Store.
    if (store == null)
      store = new Store(field, this instanceof ListField);
    return store;
  }

  public FieldModel getDescriptor() {
    return new FieldModel(this);
  }

  protected ProductField createField() {
    return new EnumAttributeField(project, name, field, null, false, null, null, null);
  }

  protected String getIdentity(LinkSource source) {
    String url = source.getUrl();
    // Keeps everything after the first "id=", so "a?id=42&x=1" gives "42&x=1"; a URL without "id="
    // is returned whole.
    return url.contains("id=") ? url.substring(url.indexOf("id=") + 3) : url;
  }

  public String getUpdateValue(ItemSnapshot oldItem, ItemUpdate update, FieldValues values) {
    String text = String.valueOf(Util.NN(values.resolve(getKey()), ""));
    // A missing value counts as empty, so an empty row against an absent old value gives null,
    // meaning no change.
    return text.equals(oldItem.getValues().getString(field, "")) ? null : text;
  }

  public void updateTransaction(ItemModel item, Map newValues, ItemUpdate update, boolean isTemplate) {
    if (newValues.containsKey(getValueKey())) {
      FieldValue value = (FieldValue) newValues.get(getValueKey());
      update.getAdded().setValue(field, value == null ? "" : Util.NN(value.getAs(String.class)));
    }
  }
}
