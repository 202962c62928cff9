package app.bugzilla;

import java.util.List;
import java.util.Map;

/**
 * Syncs named values into project items. Each entry is created or updated, named and marked
 * active. Items the user query found that match no entry are marked inactive.
 */
class ValueApplier implements Migration {
  final BugUpdateProcess owner;
  final BugFormContext context;

  ValueApplier(BugUpdateProcess owner, BugFormContext context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void apply() {
    final DatabaseSession conn = context.getSession();
    final ItemWriter je = conn.createWriter();

    final ProjectDefinitions projectDefinitions = context.getMetadata().projectDefinitions;
    final FlagAttributes conventions = projectDefinitions.getAttributes();
    final ItemQuery fromProject = conn.getQueries().byKind(projectDefinitions.getItemKind());
    final User user = this.context.getAccount().getUser();
    final ItemQuery ccMe = fromProject.filter(conn.getFilters().equal(FieldKeys.USER, user, true));
    final List<ItemId> ccIds = Issue.CONVERTOR.toIds(ccMe.getItems());

    for(Map.Entry<String, String> entry : owner.data.namedValues.entrySet()) {
      final String type = entry.getKey();
      final String ccName = entry.getValue();
      final Issue user1 = projectDefinitions.getOrCreate(context.getSession(), context.getFieldRegistry(), type, je);
      final ItemId ccId = Issue.CONVERTOR.toId(user1);
      // Removing the id here leaves ccIds holding only items absent from namedValues, which the
      // next loop deactivates.
      ListUtil.remove(ccIds, ccId);
      final FieldMap m = je.changeItem(ccId);
      m.set(conventions.name, ccName);
      m.set(conventions.active, Boolean.TRUE);
    }
    for(ItemId objectId : ccIds) {
      je.changeItem(objectId).set(conventions.active, Boolean.FALSE);
    }

    // All updates and deactivations are committed together.
    je.commit();
  }
}
