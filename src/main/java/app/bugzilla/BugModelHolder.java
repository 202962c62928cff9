/*
 * Holds one server search's results model and runs the search on its own thread. The search calls
 * back with progress, batches of rows and its end; each callback updates Swing state through
 * invokeLater. A store listener refreshes the table when stored bugs change, and fire notifies the
 * DONE and CLOSED listeners. close removes the rows' ranks and values from the connection's shared
 * bug model.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Detach;

/** The results of one server search. Events: DONE when the search ends, CLOSED when its window closes. */
class BugModelHolder {
  /**
   * A shared counter gives each holder a distinct key ("search 1", "search 2"), which also names
   * its thread.
   */
  private static final AtomicInteger count = new AtomicInteger();
  final Object key = "search " + count.incrementAndGet();
  final BugSearch search;
  final SearchResultsModel model;
  final Detach subscription;
  /**
   * Copy-on-write lets fire iterate while listeners are added.
   */
  private final List<ModelEventAdapter> listeners = new CopyOnWriteArrayList<>();
  private final Consumer<String> status;
  private boolean done;

  BugModelHolder(BugSearch search, Consumer<String> status) {
    this.search = search;
    this.status = status;
    model = new SearchResultsModel(search);
    // Subscribes to the connection's store for the search's query; the returned Detach ends the
    // subscription.
    subscription = new ModelEventListener(this).listen(search.getConnection().getDatabase(), search.query);
    listeners.add(new ModelCloseListener(this));
    listeners.add(new ServiceStopListener(this, search));
  }

  void start() {
    new Thread(() -> search.run(this), String.valueOf(key)).start();
  }

  void progress(SearchProgress progress) {
    SwingUtilities.invokeLater(() -> status.accept(progress.toString()));
  }

  void add(List<ResultRow> rows) {
    // Rows go into both the row index and the table model, on the event thread and in batch order.
    SwingUtilities.invokeLater(() -> rows.forEach(row -> {
      model.rows.add(row);
      model.table.add(row);
    }));
  }

  void finished(Exception error) {
    SwingUtilities.invokeLater(() -> {
      // Once done is set, later store changes also refresh the summary in the status.
      done = true;
      // A cancelled search reports "Search stopped" instead of the error its cancellation raised.
      status.accept(error == null ? summary()
        : search.cancellation.isCancelled() ? "Search stopped" : "Search failed: " + error.getMessage());
      fire(EventKind.DONE);
    });
  }

  void fire(EventKind kind) {
    Event event = () -> kind;
    listeners.forEach(listener -> listener.onEvent(event));
  }

  List<ResultRow> selected(SelectionSource selection) {
    BugMatchFilter filter = new BugMatchFilter(this, selection);
    List<ResultRow> rows = Collections15.arrayList();
    for (ResultRow row : model.rows.all())
      if (filter.isMatchingBug(row))
        rows.add(row);
    return rows;
  }

  void close() {
    ConnectionBugModel bugModel = BugModels.modelFor(search.getConnection());
    for (ResultRow row : model.rows.all()) {
      // Removes each row's rank and per-field values, which BugSearch put into the shared model
      // when it built the rows.
      bugModel.ranks.remove(row.getKey());
      for (String field : ResultRow.FIELDS)
        bugModel.values.remove(new ItemRef(row, field).getKey());
    }
    model.clear();
  }

  static void applyChange(BugModelHolder holder, Query context, Issue item) {
    // Only changes to bugs among the results trigger a refresh; removals always do.
    if (holder.model.rows.get(item.getId()) != null)
      storeChanged(holder);
  }

  static void applyRemoval(BugModelHolder holder, Query context) {
    storeChanged(holder);
  }

  private static void storeChanged(BugModelHolder holder) {
    SearchResultsModel model = holder.model;
    model.lastModified.set(System.currentTimeMillis());
    // Skipped for an empty table, where the last row index would be -1.
    if (model.table.getRowCount() > 0)
      model.table.fireTableRowsUpdated(0, model.table.getRowCount() - 1);
    if (holder.done)
      holder.status.accept(holder.summary());
  }

  /** E.g. "5 bugs found; 2 in the local store (changed at 10:03:40)". */
  private String summary() {
    // A time of zero or less leaves off the "changed at" suffix.
    long changed = model.lastModified.get();
    return model.table.getRowCount() + " bugs found; " + search.getIssues().size() + " in the local store"
      + (changed > 0 ? " (changed at " + java.text.DateFormat.getTimeInstance().format(changed) + ")" : "");
  }
}
