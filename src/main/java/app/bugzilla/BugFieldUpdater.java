/*
 * Keeps the store's items for field values in step with the server. Values the server sends are
 * written as active, with a rank taken from their list order. Enum fields that are absent are
 * deleted, options no longer offered are marked inactive, and a custom field can be renamed by its
 * id.
 */
package app.bugzilla;

import java.util.*;

/** Writes the server's property values (value lists by form name) as store items. */
public class BugFieldUpdater {
  private final FieldMetadata metadata;

  public BugFieldUpdater(FieldMetadata metadata) {
    this.metadata = metadata;
  }

  public void updateValue(String name, PropertyValue value, List<String> order, BugContext context,
    DatabaseSession session, ItemWriter writer, boolean fromForm)
  {
    ItemResolver resolver = new ItemResolver(null, name);
    for (String v : value.getValues()) {
      Issue item = resolver.resolve(session, context, v, writer);
      // Values from the form are written in local edit mode; all others use a null mode.
      FieldMap fields = writer.change(item, fromForm ? EditMode.LOCAL : null);
      fields.put(FieldKeys.NAME, v);
      // The rank reverses list position so earlier values rank higher. With order [a,b,c], a gets
      // 2 and c gets 0; a value missing from order gets 3, because indexOf returns -1.
      fields.put(metadata.orderAttribute, order.size() - 1 - order.indexOf(v));
      fields.put(FieldKeys.ACTIVE, Boolean.TRUE);
    }
  }

  public void removeMissing(Set<String> names, DatabaseSession session, BugContext context, ItemWriter writer) {
    // Deletes every item of each enum field whose name is not in names, so an empty set clears
    // them all.
    for (FieldId field : FieldMetadata.ENUM_FIELDS)
      if (!names.contains(field.getName()))
        for (Issue item : session.byKind(field.getName()).getItems())
          writer.change(item).delete();
  }

  public void updateRawValue(String id, String value, BugContext context, DatabaseSession session, ItemWriter writer) {
    Issue item = session.getItem(FieldKeys.CUSTOM_FIELD, id);
    // An id with no item changes nothing.
    if (item != null)
      writer.change(item).put(FieldKeys.NAME, value);
  }

  public void updateOptions(SearchDefinition definition, DatabaseSession session, BugContext context, Set<String> names,
    ItemWriter writer)
  {
    for (String name : names) {
      List<String> options = definition.getOptions(name);
      for (Issue item : session.byKind(name).getItems())
        if (!options.contains(item.get(FieldKeys.NAME, String.class)))
          writer.change(item).put(FieldKeys.ACTIVE, Boolean.FALSE);
    }
  }
}
