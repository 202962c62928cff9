/*
 * Loads the server's custom-field configuration and writes it into the local store and the field
 * metadata. Field names, types, descriptions and option values all come from one product listing.
 * The field items are saved first, which fills the map from name to item id. Then, for each field,
 * the task saves its option items, stores the type, options and submit availability on the field
 * item, and registers a query setup built from the same data. A final attribute write runs after
 * every field has been registered.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.*;

import lombok.SneakyThrows;

/** Writes the server's custom fields (config.cgi) into the store and the schema. */
public class ProjectMetadataTask extends AbstractProgressField {
  private final SyncJob job;

  public ProjectMetadataTask(SyncJob job) {
    super(job, "project-metadata", Strings.taskName("Loading custom fields"), TaskCategory.LOCAL, 50);
    this.job = job;
  }

  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    SyncContext context = job.getContext();
    ProductListing config = job.getConnection().getClient().getProductListing();
    List<String> names = config.getList("field");
    Map<String, String> types = ProjectDataTask.relation(config, "field_type");
    // field_option maps each option to the fields that offer it, and this loop turns that around:
    // an option listed under fields A and B is added to both A's and B's option lists.
    Map<String, List<String>> options = Collections15.hashMap();
    for (Map.Entry<String, List<String>> e : config.getRelation("field_option").entrySet())
      for (String field : e.getValue())
        options.computeIfAbsent(field, k -> Collections15.arrayList()).add(e.getKey());
    DatabaseSession store = context.getSession();
    GroupSchema.write(context, config, context.getFieldRegistry());
    FieldMetadata metadata = context.getMetadata();
    CustomFieldSchema schema = metadata.customFields;
    TaskData data = new TaskData();
    data.page = new FormState(ProjectDataTask.relation(config, "field_desc"));
    BugUpdateProcess update = new BugUpdateProcess(host, context, data);
    ItemResolver fields = metadata.getResolver(null);
    Map<String, ItemId> ids = Collections15.hashMap();
    // This must run before the loop, because it fills ids, and the loop looks up each field's item
    // there under its normalized name.
    update.run(new ObjectsSaver(update, fields, store, store.byKind(fields.getKind()), ids, names, context));
    for (String name : names) {
      // A field with no options gets an empty list, so saveParts and the schema still receive a
      // value.
      List<String> values = Util.NN(options.get(name), Collections15.<String>emptyList());
      ItemId[] optionIds = ProjectDataTask.saveParts(update, context, new ItemResolver(null, schema.optionType), values, fields,
        name);
      // Each field's type, option ids and submit flag go into a separate write that is committed
      // on its own.
      Threads.write(() -> {
        ItemWriter writer = store.createWriter();
        FieldMap item = writer.changeItem(ids.get(fields.normalize(name)));
        item.put(FieldKeys.TYPE, types.get(name));
        item.put(schema.options, optionIds);
        item.put(schema.availableOnSubmit, Boolean.TRUE);
        writer.commit();
      });
      CustomFieldSource source = new CustomFieldSource(name, types.get(name), data.page.getFields().get(name), values, metadata);
      CustomFieldSpec spec = (CustomFieldSpec) new CustomFieldSpecProvider(source).get();
      metadata.register(name, new QueryFieldSetup(source, spec, context.getFieldRegistry(), name));
    }
    // Runs once, after all fields have been saved and registered in the loop.
    update.run(new AttributeWriter(update, context, context.getFieldRegistry()));
  }
}
