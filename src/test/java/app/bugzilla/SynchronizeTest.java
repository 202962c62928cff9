package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.*;

import org.almworks.util.Collections15;
import org.junit.jupiter.api.Test;

/** Synchronize, and the rules it rests on: stale data, failure, cancel, uploads, store updates. */
class SynchronizeTest {
  static Connection connect(String url) throws Exception {
    ServiceLocator.register(ClientSettings.class, new ClientSettings());
    ServiceLocator.register(ClientFactory.class, new ClientFactory());
    return StandIn.connect(url, "dev@example.org", "dev");
  }

  static SynchronizationTask task(Connection c) {
    DatabaseSession store = c.getDatabase().getSession();
    ValueModel state = ValueModel.create(ConnectionState.NOT_STARTED, false);
    return new SynchronizationTask(c, new ProductCacheContext(c, state), store.getContext().getProject().users,
      Collections15.arrayList(), store, state, SyncType.FULL, null);
  }

  @Test
  void synchronizeDownloadsThenUploadsLocalEdits() throws Exception {
    Connection c = connect(StandIn.url());
    String result = SyncNotifier.synchronize(c, s -> { });
    assertTrue(result.startsWith("Synchronized"), result);
    Database db = c.getDatabase();
    // After the first sync, bug 5 is stored with its server summary.
    assertEquals("Typo in installation guide", db.getIssue(5).getValue(FieldId.SUMMARY));
    assertNull(db.getIssue(7), "Secret Lab is not the user's");
    DatabaseSession store = db.getSession();
    // A differently cased email still finds the stored user.
    assertEquals("Dan Developer", store.getItem("user", "DEV@example.org").get(FieldKeys.NAME));
    Issue server = store.getItem("product", "Server");
    // Components point to their product by item id; Server's are Core and Web UI, in stored order.
    assertEquals(List.of("Core", "Web UI"), store.getItems("component").stream()
      .filter(i -> server.getItemId().equals(i.get(FieldKeys.PRODUCT))).map(i -> i.get(FieldKeys.NAME)).toList());

    // Local work for the second sync: a changed priority on bug 5, a new bug, and a bare bug 7 the
    // user cannot reach.
    db.getIssue(5).setValue("priority", "P2");
    Issue created = db.createIssue();
    for (String[] f : new String[][] {{"product", "Server"}, {"component", "Core"}, {"short_desc", "From sync"}})
      created.setValue(f[0], f[1]);
    c.getDatabase().update(new Bug(7));
    result = SyncNotifier.synchronize(c, s -> { });
    // The denied bug is named in the result, yet the other uploads go through: bug 5 has no
    // pending changes and the server shows P2.
    assertTrue(result.contains("bug 7: access is denied"), result);
    assertFalse(db.getIssue(5).hasChanges());
    Bug five = c.getClient().loadBugs(new Integer[] {5}, null).iterator().next();
    assertEquals("P2", five.getValues().get(FieldId.PRIORITY));
    assertEquals("From sync", db.getIssue(created.getId()).getBug().getSummary(), "downloaded after its upload");
  }

  @Test
  void staleWarningOnlyPastADayAndOnce() throws Exception {
    // Port 1 on loopback reaches no server; bugs come only from the inline queries object.
    Connection c = connect("http://127.0.0.1:1/");
    // 23 hours old must give no warning and 25 hours exactly one, so the cutoff lies at a day.
    for (long hours : new long[] {23, 25}) {
      BugSystem system = new BugSystem(c, new IBugzillaQueries() {
        public java.util.Collection<Bug> loadBugs(Integer[] ids, Object progress) {
          Bug bug = new Bug(ids[0]);
          bug.getValues().add("short_desc", "Old");
          // Modified hours × 3,600,000 ms before now, e.g. 25 h is 90,000,000 ms.
          bug.setModified(System.currentTimeMillis() - hours * 3600 * 1000);
          return List.of(bug);
        }

        public ValueHolder submitBug(org.apache.commons.httpclient.NameValuePair[] fields) {
          throw new UnsupportedOperationException();
        }
      }, true);
      // Bug 9 is the one the task loads, served by loadBugs with the chosen age.
      system.addBox(9);
      SynchronizationTask job = task(c);
      new LoadLightInfoTask(new Mediator() {
        public BugSystem getSystem() { return system; }
        public void reportProblem(Object problem, Object source) { }
        public void markProblem(Object key, boolean problem) { }
        public RunContext getRunContext() { return job.getContext(); }
        public void checkCancelled() { }
        public Connection getConnection() { return c; }
        // Any connector error fails the test.
        public void reportError(ConnectorException error) { fail(error); }
      }).run();
      assertEquals(hours > 24 ? 1 : 0, system.getWarnings().size());
      // The stale check runs once and leaves nothing pending.
      assertFalse(system.isStaleCheckPending());
    }
  }

  @Test
  void failureAndCancelKeepTheStore() throws Exception {
    Connection c = connect(StandIn.url());
    SyncNotifier.synchronize(c, s -> { });
    int bugs = c.getDatabase().getIssues().size();
    SynchronizationTask cancelled = task(c);
    // Cancel is requested before execute, so execute throws SyncCancelledException.
    cancelled.getContext().requestCancel();
    assertThrows(SyncCancelledException.class, cancelled::execute);
    // Pointing the configuration at a closed port and resetting the client makes the next sync
    // fail, and the store keeps its bug count.
    c.getConfiguration().setString("baseURL", "http://127.0.0.1:1/");
    c.resetClient();
    String result = SyncNotifier.synchronize(c, s -> { });
    assertTrue(result.contains("failed"), result);
    assertEquals(bugs, c.getDatabase().getIssues().size());
  }

  @Test
  void storeUpdatesReuseDeleteAndFillIn() throws Exception {
    Connection c = connect(StandIn.url());
    SynchronizationTask job = task(c);
    SyncContext context = job.getContext();
    DatabaseSession store = context.getSession();
    BugUpdateProcess update = new BugUpdateProcess(job, context, new TaskData());
    ItemResolver components = new ItemResolver(FieldId.COMPONENT, "component");
    Map<String, ItemId> first = Collections15.hashMap(), second = Collections15.hashMap();
    // The first save of components a, b and c records their item ids in first.
    update.run(new ObjectsSaver(update, components, store, store.byKind("component"), first, List.of("a", "b", "c"), context));
    // Saving c and a next keeps a's id, deletes b, and leaves the store listing c then a.
    update.run(new ObjectsSaver(update, components, store, store.byKind("component"), second, List.of("c", "a"), context));
    assertEquals(first.get("a"), second.get("a"));
    assertNull(store.getItem(first.get("b")));
    assertEquals(List.of("c", "a"), store.getItems("component").stream().map(i -> i.get(FieldKeys.ID)).toList());

    Issue[] named = new Issue[1];
    // The writer commits one item with only an ID and one with only a NAME; the migration then
    // runs in the same write block.
    Threads.write(() -> {
      ItemWriter writer = store.createWriter();
      writer.change(writer.createItem()).put(FieldKeys.ID, "x");
      writer.change(named[0] = writer.createItem()).put(FieldKeys.NAME, "Mixed Case");
      writer.commit();
      // MigrationTask fills the missing one of ID and NAME from the other, counting fills in
      // store.migrations[0].
      new MigrationTask(new Session(store), store.migrations, store.getItems(), FieldKeys.ID, FieldKeys.NAME,
        context.getResolver()).migrate();
    });
    assertEquals(4, store.migrations[0], "a, c and x get a name, the named item an id");
    // The derived id is the name in lower case: Mixed Case becomes mixed case.
    assertEquals("mixed case", named[0].get(FieldKeys.ID));
    // A component saved by id gets that id, a, as its name.
    assertEquals("a", store.getItem(second.get("a")).get(FieldKeys.NAME));
  }
}
