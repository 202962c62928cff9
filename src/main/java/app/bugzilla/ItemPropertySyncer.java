/*
 * Fills a form's fields from stored defaults whenever the selected item changes. refresh compares
 * the owner's current selection with the last one seen and, only on a change, queues run on the
 * AWT gate. syncValues then applies either the stored values for the item's type or the product,
 * component and version found in a category index. When an index exists, it also merges the index
 * root into the relations set and fills unset reference attributes from the index's product map.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.almworks.util.Util;

class ItemPropertySyncer implements Runnable, Refreshable2 {
  private final Context context;
  /**
   * Maps an item type id to a map from field id to a value string.
   */
  private final Map values;

  private ItemRef currentItem;
  final BugFormModel owner;

  public ItemPropertySyncer(BugFormModel owner, Context context, Map values) {
    this.owner = owner;
    this.context = context;
    this.values = values;
    // Captured at construction so the first refresh syncs only after a real change.
    currentItem = currentItemValue();
  }

  public void refresh() {
    ItemRef item = currentItemValue();
    if (!Util.equals(currentItem, item)) {
      currentItem = item;
      scheduleSync();
    }
  }

  final void scheduleSync() {
    // The sync runs through the AWT gate rather than directly inside refresh.
    ThreadGates.AWT.execute(this);
  }

  public void run() {
    syncValues();
  }

  private void syncValues() {
    // With no selected item there is nothing to sync.
    if (currentItem == null) return;
    Map map = (Map) values.get(currentItem.getTypeId());
    CategoryIndexSource indexSource = (CategoryIndexSource) ComponentLookup.INSTANCE.find(context);
    // The index is optional: with no source, or no index for the item, only the per-type values
    // can apply.
    CategoryIndex index = ((indexSource == null) ? null : indexSource.getIndex(currentItem));
    // Stored values for the type take precedence; the index's product, component and version are
    // used only when the type has no stored map.
    if (map == null) {
      if (index != null) {
        applyField(index, FieldLookup.productField(context.getRegistry()), FieldId.PRODUCT);
        applyField(index, FieldLookup.componentField(context.getRegistry()), FieldId.COMPONENT);
        applyField(index, FieldLookup.versionField(context.getRegistry()), FieldId.VERSION);
      }
    } else {
      FieldRegistry lookup = context.getRegistry();
      Iterator it = map.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry e = (Map.Entry) it.next();
        String id = ((String) e.getKey());
        String value = ((String) e.getValue());
        ValueField field = (ValueField) lookup.getField(id);
        // Each stored id must name a ValueField in the registry; its string is parsed with
        // Values.parse before it is set.
        field.setValue(context, Values.parse(value));
      }
    }
    // Relations and links come from the index in both branches.
    if (index != null) {
      applyRelated(index);
      applyLinks(index);
    }
  }

  private void applyLinks(CategoryIndex categoryIndex) {
    if (BugFormModel.LINKS_DISABLED) return;
    Map products = categoryIndex.getProductMap();
    if (products == null || products.isEmpty()) return;
    Collection items = context.getAttributes();
    ValueBuffer modifiable = new ValueBuffer();
    // For each product entry, only the first matching reference attribute that is still unset
    // receives the entry's value; attributes that are already set are skipped.
    for (Iterator iterator = products.entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      for (Iterator ii = items.iterator(); ii.hasNext();) {
        Attribute p = (Attribute) ii.next();
        if ((!(p instanceof ReferenceAttribute))) continue;
        ReferenceAttribute ref = (ReferenceAttribute) p;
        if ((!Keys.matches((AttributeKey) entry.getKey(), ref.getKey())))
          continue;
        if (ref.isSet(context)) {
          continue;
        }
        // Load, assign and store go through one reusable buffer, which clear empties before the
        // next entry.
        ref.load(modifiable, context);
        ref.assign(modifiable, entry.getValue());
        ref.store(context, modifiable);
        modifiable.clear();
        break;
      }
    }
  }

  private void applyRelated(CategoryIndex categoryIndex) {
    // The result is the index root plus every existing relation, so existing relations are kept
    // rather than replaced.
    ItemSet related = new ItemSet(categoryIndex.getRoot());
    Attribute relations = owner.model.relations;
    ValueBuffer modifiable = new ValueBuffer();
    relations.load(modifiable, context);
    related.addAll((ItemSet) relations.read(modifiable));
    relations.assign(modifiable, related);
    relations.store(context, modifiable);
  }

  private void applyField(CategoryIndex categoryIndex, ReferenceAttribute field, FieldId fieldId) {
    ItemRef value = categoryIndex.find(field.getLookupKey(context), fieldId);
    // A value not found in the index leaves the field unchanged.
    if (value != null)
      field.setItem(context, value);
  }

  private ItemRef currentItemValue() {
    return owner.selection.getItem(context);
  }
}
