/*
 * Copies a fetched bug's data into the local database in one writer transaction. Values come
 * either from search results or, when an edit form exists, from that parsed form, and are pushed
 * through the metadata's field updater. Remaining raw page fields are copied unchanged, and option
 * lists are refreshed from the collected search definition before the commit.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;

class AttributeWriter implements Migration {
  final BugUpdateProcess owner;
  final BugFormContext context;
  final BugContext fieldRegistry;

  AttributeWriter(BugUpdateProcess owner, BugFormContext context, BugContext fieldRegistry) {
    this.owner = owner;
    this.context = context;
    this.fieldRegistry = fieldRegistry;
  }

  @Override
  public void apply() {
    final DatabaseSession session = context.getSession();
    final ItemWriter writer = session.createWriter();
    // write all fields
    final BugFieldUpdater updater = context.getMetadata().fieldUpdater;
    Map<String, PropertyValue> valuesByProperties = Collections15.hashMap();
    SortOrders sortOrders = SortOrders.create();
    SearchDefinition searchDefinition = new SearchDefinition();
    boolean canEditValues = false;
    if(owner.data.searches != null && !owner.data.searches.isEmpty()) {
      owner.collectValues(valuesByProperties, sortOrders, searchDefinition, owner.data.searches.values());
    }
    // Form values replace, rather than merge with, those collected from searches. Only in this
    // case may the updater edit values and drop fields absent from the form.
    if(owner.data.editForm != null) {
      // can edit
      canEditValues = true;
      Map<String, String> form = owner.data.editForm.getValues();
      valuesByProperties = owner.parseFormValues(form);
    }
    for(Map.Entry<String, PropertyValue> entry : valuesByProperties.entrySet()) {
      final String name = entry.getKey();
      final List<String> sort = sortOrders.getOrder(name);
      updater.updateValue(name, entry.getValue(), sort, fieldRegistry, session, writer, canEditValues);
    }
    if (canEditValues) {
      updater.removeMissing(valuesByProperties.keySet(), session, fieldRegistry, writer);
    }

    // copy other fields as is
    final Map<String, String> fieldSet = owner.data.page.getFields();
    if (fieldSet != null) {
      for (Map.Entry<String, String> entry : fieldSet.entrySet()) {
        final String dbName = entry.getKey();
        // Skips raw fields already written above, so a parsed value is not overwritten by its raw
        // text.
        if (valuesByProperties != null && valuesByProperties.containsKey(dbName))
          continue;
        updater.updateRawValue(dbName, entry.getValue(), fieldRegistry, session, writer);
      }
    }

    updater.updateOptions(searchDefinition, session, fieldRegistry, valuesByProperties.keySet(), writer);
    writer.commit();
  }
}
