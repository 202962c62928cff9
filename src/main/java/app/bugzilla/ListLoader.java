/*
 * Loads the product list from the session's metadata and hands the result to a ListLoadedHandler
 * on the Swing executor. The login, force and callback fields are carried to that handler.
 */
package app.bugzilla;

import java.util.List;

class ListLoader implements Runnable {
  final ProgressMonitor monitor;
  final BugzillaSession session;
  final OwnerFieldListener callback;
  final boolean login;
  final boolean force;

  ListLoader(NewConnectionPage owner, ProgressMonitor monitor, BugzillaSession session, OwnerFieldListener callback, boolean login, boolean force) {
    this.owner = owner;
    this.monitor = monitor;
    this.session = session;
    this.callback = callback;
    this.login = login;
    this.force = force;
  }

  public void run() {
    List list = null;
    String errorText = null;
    boolean error = false;
    try {
      // Checked before the metadata request, so a cancelled monitor skips the fetch.
      monitor.checkCancelled();
      list = session.getMetadata().getValues(FieldId.PRODUCT);
    } catch (CancelledException e) {
    } catch (ConnectorException e) {
      error = true;
      // A cancellation caught here gives no error text, only the error flag.
      errorText = !(e instanceof CancelledException) ? e.getUserMessage() : null;
    }
    // Always posted. After the first catch, the list is null and error is false.
    UiExecutors.SWING.execute(new ListLoadedHandler(this, errorText, error, list));
  }

  final NewConnectionPage owner;
}
