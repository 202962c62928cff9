/*
 * Accumulates column descriptors for bug fields into one item list. Each field id is resolved to a
 * BugAttribute through the owner's provider map and to a key through BugzillaUtil. The add methods
 * for plain, hidden, named, boolean and comments fields only append to the list. The
 * column-building paths also call init and index the column in the owner's by-field and by-key
 * maps.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

class FieldSpecBuilder {
  public static final String COMMENTS_KEY = "comments";
  private final List items;
  private final ConnectionContext context;
  final FieldMetadata owner;

  public FieldSpecBuilder(FieldMetadata owner, ConnectionContext context) {
    this.owner = owner;
    items = Collections15.arrayList();
    this.context = context;
  }

  public List getItems() {
    return items;
  }

  public void addField(FieldId fieldId) {
    addFieldWithKind(fieldId, VisibleColumnKind.INSTANCE);
  }

  public void addFieldHidden(FieldId fieldId) {
    addFieldWithKind(fieldId, HiddenColumnKind.INSTANCE);
  }

  public void addNamedField(BugAttribute attribute, String id) {
    // Uses the given attribute and key instead of resolving them, and always uses the hidden kind.
    addRawField(HiddenColumnKind.INSTANCE, attribute, id);
  }

  public void addBooleanField(FieldId fieldId, boolean isChart) {
    BugAttribute attribute = resolveAttribute(fieldId);
    String key = BugzillaUtil.getFieldKey(fieldId);
    // Boolean columns carry the chart flag and are added to the list without being indexed in the
    // owner's maps.
    items.add(new BooleanColumn(key, attribute.getValueType(), attribute, isChart));
  }

  private void addFieldWithKind(FieldId fieldId, ColumnKind kind) {
    addRawField(kind, resolveAttribute(fieldId), BugzillaUtil.getFieldKey(fieldId));
  }

  private void addRawField(ColumnKind kind, BugAttribute attribute, String key) {
    items.add(Columns.create(kind, key, attribute.getValueType(), attribute));
  }

  private BugAttribute resolveAttribute(FieldId fieldId) {
    // Goes from provider to descriptor to model, then adapts the model to BugAttribute; the same
    // object later serves as the attribute key in columnsByKey.
    return ((ValueProvider) owner.providers.get(fieldId)).getDescriptor().getModel().adapt(BugAttribute.class);
  }

  public FieldColumn createColumn(FieldId fieldId, boolean dupById) {
    return createColumnWithOrder(fieldId, dupById, SortOrder.NONE);
  }

  public FieldColumn createColumnWithOrder(FieldId fieldId, boolean dupById, SortOrder order) {
    // Uses the default key extractor; dupById true selects BY_ID deduplication, and false selects
    // NONE.
    return buildColumn(fieldId, resolveAttribute(fieldId), BugzillaUtil.getFieldKey(fieldId), KeyExtractor.DEFAULT, dupById, order);
  }

  public FieldColumn createDefaultColumn(FieldId fieldId) {
    BugAttribute attribute = resolveAttribute(fieldId);
    // Sorting compares the attribute's values through AttributeComparator, with no deduplication
    // and no preset order.
    return buildColumn(fieldId, attribute, BugzillaUtil.getFieldKey(fieldId),
      new ComparingExtractor(new AttributeComparator(this, attribute)), false, SortOrder.NONE);
  }

  private FieldColumn buildColumn(FieldId fieldId, BugAttribute attribute, String key,
    KeyExtractor keyExtractor, boolean dupById, SortOrder order)
  {
    FieldColumn column =
      new ColumnSpec(attribute, keyExtractor, key, order, null, null, dupById ? DedupMode.BY_ID : DedupMode.NONE, null, null,
        null);
    registerColumn(fieldId, attribute, column);
    return column;
  }

  private void addColumn(FieldId fieldId, BugAttribute attribute, String key, KeyExtractor keyExtractor) {
    registerColumn(fieldId, attribute,
      new ColumnSpec(attribute, keyExtractor, key, SortOrder.NONE, null, null,
        DedupMode.BY_ID, null, null, null));
  }

  private void registerColumn(FieldId fieldId, AttributeKey key, FieldColumn column) {
    // init runs before the column is added to the list and indexed by both field id and attribute
    // key.
    column.init();
    items.add(column);
    owner.columnsByField.put(fieldId, column);
    owner.columnsByKey.put(key, column);
  }

  public void addCommentsField() {
    // Passes "Comments" as the fallback name for the localization key.
    String name = LocalizationUtils.get("bz.field.Comments", "Comments");
    AttributeKey attribute = owner.comments.getKey();
    // The comments column uses COMMENTS_KEY and the comment attribute's info type, and is not
    // indexed in the owner's maps.
    items.add(new CommentsColumn(FieldSpecBuilder.COMMENTS_KEY, name, attribute, owner.comments.getInfo().type));
  }

  public void addFields(FieldId... fieldIds) {
    List updaters = Collections15.arrayList();
    // One updater list holding a single ColumnUpdater is shared by every column created in this
    // call.
    updaters.add(new ColumnUpdater(this));
    // Each id gets an undeduplicated default-extractor column, registered in argument order; an
    // empty argument list registers nothing.
    for (FieldId fieldId : fieldIds) {
      BugAttribute attribute = resolveAttribute(fieldId);
      String key = BugzillaUtil.getFieldKey(fieldId);
      FieldColumn column =
        new ColumnSpec(attribute, KeyExtractor.DEFAULT, key, SortOrder.NONE, null, null, DedupMode.NONE,
          updaters, null, null);
      registerColumn(fieldId, attribute, column);
    }
  }
}
