/*
 * List field for a bug's see-also links. It has no filter value and no single update value.
 * Changes go out through updateTransaction, which writes the new list as added values and the
 * item's current list as removed values. applyChanges merges an old/new edit into the current
 * list.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.almworks.util.Collections15;

public class SeeAlsoField extends ListField {
  public SeeAlsoField(FieldMetadata metadata) {
    super(metadata, FieldId.SEE_ALSO, "seeAlso", false, false);
  }

  @Override
  protected ListAttributeField createField() {
    return new ListAttributeField(project, name, field);
  }

  public boolean matchesFilter(Map fieldConstraint, ItemModel itemModel) {
    return FieldUtil.matchesAny(getKey(), fieldConstraint, itemModel);
  }

  public boolean fillValues(FieldValues initialValues, Project project, FieldOverrides overrides, PropertyMap map, ItemSnapshot item, BugzillaConnection connection) {
    if (isSkipped(item))
      return false;
    String[] oldIds = item.getValues().getStrings(field);
    // An empty array is treated like no value, so the key is removed from the map rather than set
    // to an empty array.
    if (oldIds != null && oldIds.length == 0)
      oldIds = null;
    return oldIds == null ? map.remove(getKey()) : map.put(getKey(), oldIds);
  }

  /**
   * Ids found only in new are added to current, and ids found only in old are removed from it.
   * Example: old [b,c], new [a,b], current [b,c,d] gives [b,d,a].
   */
  public void applyChanges(FieldChanges changes) {
    if (isUnchanged(changes))
      return;
    ModelKey key = getKey();
    List<String> old = readStringList(changes.getOld());
    List<String> nw = readStringList(changes.getNew());
    List<String> idsToAdd = Collections15.arrayList(nw);
    idsToAdd.removeAll(old);
    Set<String> idsToRemove = Collections15.hashSet(old);
    idsToRemove.removeAll(nw);
    List<String> result = readStringList(changes.getCurrent());
    // Removals are applied before additions; an added id already present in the current list ends
    // up twice, since addAll does not check for duplicates.
    result.removeAll(idsToRemove);
    result.addAll(idsToAdd);
    // An empty result clears the value with null instead of an empty array.
    changes.setValue(key, result.isEmpty() ? null : result.toArray(new String[result.size()]));
  }

  private List readStringList(ItemModel model) {
    // Reads through the column of the held ListAttributeField, so valueHolder must already hold
    // one.
    return Collections15.arrayList(model.getValue(((ListAttributeField)valueHolder.get()).column, String[].class));
  }

  @Override
  protected String getFilterValue(ValueFormat valueType) {
    return null;
  }

  @Override
  public void updateTransaction(ItemModel item, Map newValues, ItemUpdate update, boolean isTemplate) {
    ValueKey valueKey = getValueKey();
    FieldId kind = getValueKind();
    // Added values are replaced only when a new value is supplied. A null or non-list value is
    // written as a single empty string instead of being left out.
    if (newValues.containsKey(valueKey)) {
      ValueUpdate add = update.getAdded();
      add.clear(kind);
      FieldValue change = (FieldValue)newValues.get(valueKey);
      String[] list = change == null ? null : change.getAs(String[].class);
      if (list != null)
        add.setValues(kind, list);
      else
        add.setValue(kind, "");
    }

    FieldValue current = item.getFieldValue(valueKey);
    // The item's current list, when present, goes to the removed values whether or not a new value
    // was supplied.
    if (current != null) {
      String[] list = current.getAs(String[].class);
      if (list != null) {
        ValueUpdate remove = update.getRemoved();
        remove.clear(kind);
        remove.setValues(kind, list);
      }
    }
  }

  @Override
  public String getUpdateValue(ItemSnapshot oldItem, ItemUpdate update, FieldValues sourceValues) {
    return null;
  }
}
