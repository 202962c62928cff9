/*
 * Synchronizes the named items of one field with a list of keys, under a lock on the query. Each
 * key's normalized name is matched to an existing item, or a new item is created; the item gets a
 * descending order value and is recorded in resultMap. Leftover items are deleted, and the
 * commit's changes are then added to the owner's cache snapshot.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;

import org.almworks.util.Log;

class ObjectsSaver implements Migration {
  final BugUpdateProcess owner;
  final Resolver source;
  final DatabaseSession session;
  final ItemQuery query;
  final Map resultMap;
  final List keys;
  final BugFormContext context;

  ObjectsSaver(BugUpdateProcess owner, Resolver source, DatabaseSession session, ItemQuery query, Map resultMap, List keys, BugFormContext context) {
    this.owner = owner;
    this.source = source;
    this.session = session;
    this.query = query;
    this.resultMap = resultMap;
    this.keys = keys;
    this.context = context;
  }

  @Override
  public void apply() {
    final FieldId field = source.getFieldId();
    final ItemWriter writer = session.createWriter();
    writer.lock(query);
    final Map<String, Issue> existing = owner.loadExistingItems(source, query, session);
    try {
      resultMap.clear();
      // Order counts down from keys.size(), so with three keys the first gets 2, then 1, then 0.
      int order = keys.size();
      for (String key : (List<String>) keys) {
        // A cancellation thrown here is swallowed below, so nothing is committed and resultMap is
        // left partly filled.
        owner.checkCancelled();
        order--;
        final String name = owner.normalizeName(field, key);
        // Removing leaves only unused items in existing. A duplicate normalized name finds
        // nothing the second time, so a new item is created and replaces the earlier entry in
        // resultMap.
        Issue item = existing.remove(name);
        if (item == null) {
          item = source.createItem(session, context.getFieldRegistry(), name, writer);
        }
        FieldMap fieldMap = writer.changeArtifact(item);
        fieldMap.set(context.getMetadata().orderAttribute, order);
        resultMap.put(name, fieldMap.getId());
      }
      for(Issue unusedId : existing.values()) {
        writer.changeArtifact(unusedId).delete();
      }
      writer.commit();
      owner.cache.getSnapshot().addChanges(writer.getChanges());
    } catch (CancelledException e) {
      // ignore
    } catch (CollisionException e) {
      Log.debug("collision ", e);
      throw e;
    }
  }
}
