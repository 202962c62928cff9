/*
 * Keeps the products from ResolverStartupTask that the server's config.cgi listing also names, in
 * their original order. It saves them as items, then saves each product's components, versions and
 * milestones as items owned by that product and links them to it. It records an "All X bugs" name
 * per product and applies the values. Finally, in one write, it creates or updates a "product=X"
 * query per product. Progress goes up once per product.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

import lombok.SneakyThrows;

/** Writes the products with their components, versions, milestones and queries. */
public class ProjectDataTask extends AbstractProgressField {
  private final SyncJob job;

  public ProjectDataTask(SyncJob job) {
    super(job, "project-data", Strings.taskName("Loading products"), TaskCategory.LOCAL, 100);
    this.job = job;
  }

  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    SyncContext context = job.getContext();
    ProductListing config = job.getConnection().getClient().getProductListing();
    List<String> products = Collections15.arrayList(ResolverStartupTask.getProducts(job.getConnection()));
    // Products the server no longer lists are dropped, and the order stays that of the startup
    // list.
    products.retainAll(config.getList("product"));
    DatabaseSession store = context.getSession();
    FieldMetadata metadata = context.getMetadata();
    TaskData data = new TaskData();
    BugUpdateProcess update = new BugUpdateProcess(host, context, data);
    Map<String, ItemId> productIds = Collections15.hashMap();
    ItemResolver productResolver = metadata.getResolver(FieldId.PRODUCT);
    update.run(new ObjectsSaver(update, productResolver, store, store.byKind(productResolver.getKind()), productIds,
      products, context));
    for (int i = 0; i < products.size(); i++) {
      // Cancellation is checked between products, so a cancel stops before the next product's
      // writes.
      checkCancelled();
      String product = products.get(i);
      // Ids are keyed by normalized name, so the lookup normalizes the product name the same way.
      ItemId productId = productIds.get(update.normalizeName(FieldId.PRODUCT, product));
      ItemId[] components = saveParts(update, context, parts(FieldId.COMPONENT), config.getComponents(product), productResolver,
        product);
      ItemId[] versions = saveParts(update, context, parts(FieldId.VERSION), config.getVersions(product), productResolver, product);
      ItemId[] milestones = saveParts(update, context, parts(FieldId.TARGET_MILESTONE), config.getMilestones(product),
        productResolver, product);
      update.run(new ArrayFieldsUpdater(update, store, store.getItem(productId), metadata, components, versions, milestones,
        product));
      data.namedValues.put(product, "All " + product + " bugs");
      // The +1 in the divisor holds back a final share: with 3 products, progress reads 0.25, 0.5,
      // then 0.75.
      setValue((i + 1F) / (products.size() + 1));
    }
    update.run(new ValueApplier(update, context));
    Threads.write(() -> {
      ItemWriter writer = store.createWriter();
      for (String product : products) {
        Issue query = metadata.projectDefinitions.getOrCreate(store, context.getFieldRegistry(), product, writer);
        // Each product's query is filled with its product item id and the filter "product=X".
        new ReportFilterApplier(new QueryContext(productIds.get(update.normalizeName(FieldId.PRODUCT, product))),
          context.getFieldRegistry(), product, Query.create("product=" + product, null)).fill(writer.change(query));
      }
      writer.commit();
    });
  }

  /**
   * Saves the named parts of one owner. Only existing items whose owner key equals the owner's
   * item id are considered, and that id is null when the owner item is absent. Each saved item
   * then gets its owner field set. The result is in the same order as names.
   */
  static ItemId[] saveParts(BugUpdateProcess update, SyncContext context, ItemResolver resolver, List<String> names,
    ItemResolver ownerResolver, String owner)
  {
    DatabaseSession store = context.getSession();
    ModelKey ownerKey = ownerResolver.getAttribute();
    Issue ownerItem = store.getItem(ownerResolver.getKind(), ownerResolver.normalize(owner));
    Map<String, ItemId> ids = new java.util.LinkedHashMap<>();
    update.run(new ObjectsSaver(update, resolver, store, store.byKind(resolver.getKind())
      .filter(store.equal(ownerKey, ownerItem == null ? null : ownerItem.getItemId(), false)), ids, names, context));
    Threads.write(() -> {
      ItemWriter writer = store.createWriter();
      for (ItemId id : ids.values())
        new FieldFiller(ownerResolver, context.getFieldRegistry(), ownerKey, writer, owner).fill(writer.changeItem(id));
      writer.commit();
    });
    List<ItemId> ordered = Collections15.arrayList();
    for (String name : names)
      ordered.add(ids.get(update.normalizeName(resolver.getFieldId(), name)));
    return ordered.toArray(new ItemId[0]);
  }

  private static ItemResolver parts(FieldId field) {
    return new ItemResolver(field, field.getName());
  }

  /**
   * Inverts a relation from p -> [k, ...] into k -> p. With {"a": ["x", "y"], "b": ["x"]} the
   * result is x -> b and y -> a: a repeated k keeps the last p, and its first insertion position.
   */
  static Map<String, String> relation(ProductListing config, String name) {
    Map<String, String> result = new java.util.LinkedHashMap<>();
    for (Map.Entry<String, List<String>> e : config.getRelation(name).entrySet())
      for (String k : e.getValue())
        result.put(k, e.getKey());
    return result;
  }
}
