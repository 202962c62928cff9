/*
 * Carries one update of the store from server task data. It uses the form context's field registry
 * as its cache and the mediator for cancellation. Its helpers split comma-separated form values
 * into PropertyValue lists, copy the sort orders of the chosen searches into values, orders and
 * definition, write the id, active and name fields, and index existing items by normalized name.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** One update of the store from server data (TaskData): its steps run on the write thread. */
public class BugUpdateProcess {
  final TaskData data;
  final CacheOwner cache;
  private final Mediator host;
  private final BugFormContext context;

  public BugUpdateProcess(Mediator host, BugFormContext context, TaskData data) {
    this.host = host;
    this.context = context;
    this.data = data;
    cache = context.getFieldRegistry();
  }

  public void run(Migration... steps) {
    // Each step is handed to Threads.write on its own, in the order given.
    for (Migration step : steps)
      Threads.write(step::apply);
  }

  public Map<String, PropertyValue> parseFormValues(Map<String, String> form) {
    Map<String, PropertyValue> values = new java.util.LinkedHashMap<>();
    for (Map.Entry<String, String> e : form.entrySet()) {
      List<String> list = Collections15.arrayList();
      // Pieces are trimmed and blanks dropped: "a, ,b" gives [a, b], and an empty value gives an
      // empty list.
      for (String v : e.getValue().split(","))
        if (!v.trim().isEmpty())
          list.add(v.trim());
      values.put(e.getKey(), new PropertyValue(list));
    }
    return values;
  }

  public void collectValues(Map<String, PropertyValue> values, SortOrders orders, SearchDefinition definition,
    Collection<SearchSettings> searches)
  {
    for (Map.Entry<String, SearchSettings> e : data.searches.entrySet()) {
      if (!searches.contains(e.getValue()))
        continue;
      // The same list object goes to values, orders and definition alike.
      List<String> list = (List<String>) e.getValue().getSortOrder();
      values.put(e.getKey(), new PropertyValue(list));
      orders.setOrder(e.getKey(), list);
      definition.setOptions(e.getKey(), list);
    }
  }

  public void writeDerivedValues(ItemWriter writer, FieldMap fields, String label, FieldMetadata metadata) {
    fields.put(metadata.idAttribute, label);
    fields.put(FieldKeys.ACTIVE, Boolean.TRUE);
  }

  public void writeLabel(FieldMap fields, String label, FieldMetadata metadata) {
    fields.put(FieldKeys.NAME, label);
  }

  public Map<String, Issue> loadExistingItems(Resolver source, ItemQuery query, DatabaseSession session) {
    Map<String, Issue> items = new java.util.LinkedHashMap<>();
    // Items whose normalized names collide keep only the last, since a later put replaces an
    // earlier one.
    for (Issue item : query.getItems())
      items.put(normalizeName(source.getFieldId(), item.get(FieldKeys.ID, String.class)), item);
    return items;
  }

  public String normalizeName(FieldId field, String name) {
    return context.getMetadata().getResolver(field).normalize(name);
  }

  public void checkCancelled() throws CancelledException {
    try {
      host.checkCancelled();
    } catch (SyncCancelledException e) {
      // Rewraps the sync cancellation so callers deal only with the connector's
      // CancelledException.
      throw new CancelledException(e);
    }
  }
}
