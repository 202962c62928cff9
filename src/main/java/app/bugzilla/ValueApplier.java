/*
 * Syncs project definition items for the current user with the owner's product-to-name map, all in
 * one commit. Each product's item is fetched or created, renamed and marked active, and the user's
 * items whose products are absent are marked inactive.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;

class ValueApplier implements Migration {
  final BugUpdateProcess owner;
  final BugFormContext context;

  ValueApplier(BugUpdateProcess owner, BugFormContext context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void apply() {
    final DatabaseSession session = context.getSession();
    final ItemWriter writer = session.createWriter();

    final ProjectDefinitions projectDefinitions = context.getMetadata().projectDefinitions;
    final FlagAttributes attributes = projectDefinitions.getAttributes();
    final ItemQuery queryItems = session.getQueries().byKind(projectDefinitions.getItemKind());
    final User user = this.context.getAccount().getUser();
    // Collected before the loop, these ids are the user's existing items; the loop removes each
    // one it touches.
    final ItemQuery userQueries = queryItems.filter(session.getFilters().equal(FieldKeys.USER, user, true));
    final List<ItemId> unmatchedIds = Issue.CONVERTOR.toIds(userQueries.getItems());

    for(Map.Entry<String, String> entry : owner.data.namedValues.entrySet()) {
      final String product = entry.getKey();
      final String queryName = entry.getValue();
      final Issue query = projectDefinitions.getOrCreate(context.getSession(), context.getFieldRegistry(), product, writer);
      final ItemId queryId = Issue.CONVERTOR.toId(query);
      // Removing the id here leaves unmatchedIds holding only items absent from namedValues, which the
      // next loop deactivates.
      ListUtil.remove(unmatchedIds, queryId);
      final FieldMap m = writer.changeItem(queryId);
      m.set(attributes.name, queryName);
      m.set(attributes.active, Boolean.TRUE);
    }
    // Items are deactivated, not deleted, so they stay in the database with active set to false.
    for(ItemId objectId : unmatchedIds) {
      writer.changeItem(objectId).set(attributes.active, Boolean.FALSE);
    }

    writer.commit();
  }
}
