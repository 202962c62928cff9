package app.bugzilla;

import java.util.Date;
import java.util.Map;

/**
 * A date field. suppressValue hides the displayed value, and factories maps a format key to its
 * descriptor factory.
 */
public class DateColumn extends SingleValueField {
  private final boolean suppressValue;
  private final Map factories;

  public DateColumn(FieldMetadata metadata, FieldId field, String name, boolean filter, boolean suppressValue, Map factories, boolean collectValues, boolean editable) {
    super(metadata, field, name, ValueKinds.DATE, filter, collectValues, editable);
    this.suppressValue = suppressValue;
    this.factories = factories;
  }

  @Override
  protected Object parseValue(String text, ItemSnapshot oldItem) {
    if (text == null)
      return null;
    // Text is parsed in the old item's time zone. Null text means no value.
    return DateUtil.parse(
      text, null, oldItem.getTimeZone());
  }

  @Override
  public String getDisplayValue(FieldValues values, Project project, ItemModel itemModel, ItemSnapshot oldItem) {
    return suppressValue ? null : super.getDisplayValue(values, project, itemModel, oldItem);
  }

  @Override
  public String formatValue(FieldValue part) {
    // Virtual columns format to null and write nothing in updateTransaction.
    if (virtual)
      return null;
    Date date = part.getAs(Date.class);
    // dates within the first day after the epoch are shown as empty
    if (date == null || date.getTime() < 86400000L)
      return "";
    return DateUtil.DISPLAY_FORMAT.format(date);
  }

  @Override
  public void updateTransaction(ItemModel item, Map newValues, ItemUpdate update, boolean isTemplate) {
    if (virtual)
      return;
    super.updateTransaction(item, newValues, update, isTemplate);
  }

  @Override
  public String getUpdateValue(ItemSnapshot oldItem, ItemUpdate update, FieldValues values) {
    // Creation time never produces an update value.
    if (field == FieldId.CREATION_TIME)
      return null;
    return super.getUpdateValue(oldItem, update, values);
  }

  @Override
  public Object getDefaultValue(Project project, FieldValues values) {
    // Dates have no default.
    return null;
  }

  @Override
  public FieldDescriptor createDescriptor(ValueFormat source, boolean plainText) {
    DescriptorFactory factory = getFactory(source);
    // With assertions enabled, a missing factory fails here. Otherwise the descriptor is null. A
    // null factories map also gives null.
    assert factory != null : source;
    if (factory == null)
      return null;
    return factory.createDescriptor(source, plainText);
  }

  private DescriptorFactory getFactory(ValueFormat source) {
    if (factories == null)
      return null;
    return (DescriptorFactory)factories.get(source.getKey());
  }
}
