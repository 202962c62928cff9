package app.bugzilla;

import java.util.List;

class ListLoader implements Runnable {
  final ProgressMonitor query;
  final BugzillaSession session;
  final OwnerFieldListener callback;
  final boolean includeAll;
  final boolean flag;

  ListLoader(NewConnectionPage owner, ProgressMonitor query, BugzillaSession session, OwnerFieldListener callback, boolean includeAll, boolean flag) {
    this.owner = owner;
    this.query = query;
    this.session = session;
    this.callback = callback;
    this.includeAll = includeAll;
    this.flag = flag;
  }

  public void run() {
    List list = null;
    String errorText = null;
    boolean error = false;
    try {
      query.checkCancelled();
      list = session.getMetadata().getValues(FieldId.PRODUCT);
    } catch (CancelledException e) {
    } catch (ConnectorException e) {
      error = true;
      errorText = !(e instanceof CancelledException) ? e.getUserMessage() : null;
    }
    // Results go back through the Swing executor. list is null whenever loading failed or was
    // cancelled.
    UiExecutors.SWING.execute(new ListLoadedHandler(this, errorText, error, list));
  }

  final NewConnectionPage owner;
}
