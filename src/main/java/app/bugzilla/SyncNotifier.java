/*
 * Runs a full sync of the selected connection on a background thread, or cancels a sync of it that
 * is already running. actionPerformed checks the selection and the connection's synchronizer, then
 * starts a thread that calls synchronize. Progress text and the final summary both reach the
 * status line through the event thread. synchronize builds a FULL SynchronizationTask around a new
 * state model and executes it. It then applies the session's changes on the store's write thread
 * and turns the outcome into a connection state and a one-line message.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.*;

import org.almworks.util.*;

/** The Synchronize action: syncs the selected connection, progress in the status line. */
public class SyncNotifier extends AbstractAction {
  public SyncNotifier() {
    super(Strings.actionName("Synchronize"));
    putValue(SHORT_DESCRIPTION, "Upload local changes, then download the bugs of the selected connection");
  }

  /**
   * Runs on the event thread; while the connection's sync is RUNNING, a second use of the action
   * requests cancellation instead of starting another sync.
   */
  public void actionPerformed(ActionEvent e) {
    MainWindow window = ServiceLocator.get(MainWindow.class);
    Connection connection = window.getSelectedConnection();
    if (connection == null) {
      window.setStatus("Select a connection to synchronize");
      return;
    }
    SyncContext running = connection.getSynchronizer();
    if (running != null && running.getConnectionState() == ConnectionState.RUNNING) {
      running.requestCancel();
      return;
    }
    // Progress and the result arrive on the sync thread, so each text is handed to the event
    // thread before it touches the window.
    Consumer<String> status = text -> SwingUtilities.invokeLater(() -> window.setStatus(text));
    // The summary that synchronize returns becomes the last status text.
    new Thread(() -> status.accept(synchronize(connection, status)), "sync " + connection).start();
  }

  /**
   * Blocks until the sync ends and returns a summary for success, cancellation and
   * ConnectorException; other exceptions propagate after the running flag is cleared.
   */
  public static String synchronize(Connection connection, Consumer<String> status) {
    ValueModel state = ValueModel.create(ConnectionState.NOT_STARTED, false);
    Progress progress = new Progress("sync", "Synchronizing " + connection);
    progress.addListener(() -> status.accept(progress.getActivity()));
    DatabaseSession store = connection.getDatabase().getSession();
    SynchronizationTask task = new SynchronizationTask(connection, new ProductCacheContext(connection, state),
      store.getContext().getProject().users, Collections15.arrayList(), store, state, SyncType.FULL, progress);
    // When the command runs, it puts the store's updated value and the current issue count into
    // the fields it is given.
    task.getContext().getSettings().commands.add((fields, source, job) -> {
      fields.put(FieldKeys.DATA, store.updated);
      fields.put(FieldKeys.ORDER, connection.getDatabase().getIssues().size());
    });
    task.setRunning(true);
    try {
      task.execute();
      // Waits until the session's changes have been applied on the write thread, so SUCCESS is set
      // only after they are written.
      Threads.write(() -> new SessionExecutor(new SessionContext(store, store.getConnectionItem(),
        task.getContext().getSettings())).execute());
      state.setValue(ConnectionState.SUCCESS);
      return report(task.getContext());
    } catch (SyncCancelledException | CancelledException e) {
      state.setValue(ConnectionState.CANCELLED);
      return "Synchronization of " + connection + " cancelled";
    } catch (ConnectorException e) {
      state.setValue(ConnectionState.FAILED);
      Log.warn("sync failed", e);
      return "Synchronization of " + connection + " failed: " + e.getShortMessage();
    } finally {
      // Clears the running flag on every path, including exceptions that are not caught here.
      task.setRunning(false);
    }
  }

  /**
   * Counts bugs after the sync and appends each problem and each stale-data warning after "; ",
   * e.g. "Synchronized X: 12 bugs; Warning: …".
   */
  private static String report(SyncContext context) {
    StringBuilder text = new StringBuilder("Synchronized " + context.getConnection() + ": "
      + context.getConnection().getDatabase().getIssues().size() + " bugs");
    for (ErrorEntry problem : context.getProblems())
      text.append("; ").append(problem.getMessage());
    for (StaleDataWarning warning : context.getSystem().getWarnings())
      text.append("; Warning: ").append(warning);
    return text.toString();
  }

  /**
   * Failed uploads go into the context's problem list, so report includes them; successful ones
   * are only logged.
   */
  public static void notifyResult(SynchronizationTask task, SyncResult result) {
    if (result.getError() != null)
      task.getContext().reportProblem(result, null);
    else
      Log.debug(result);
  }
}
