package app.bugzilla;

import java.net.MalformedURLException;

import org.almworks.util.Log;
import org.almworks.util.detach.Lifespan;

final class BugzillaUtil {
  private BugzillaUtil() {
  }

  /** The name by which the server's pages and replies know the field. */
  static String getFieldKey(FieldId field) {
    return field.getName();
  }

  /**
   * A client of the server at url, made with the maker and proxy settings, that stops before its
   * next request once cancel holds TRUE. It needs none of the caller's other arguments.
   */
  static BugzillaClient createClient(ReportSettings http, IssueDefaults maker, String url, boolean fromAnotherThread,
    String fixedMessage, String path, ConnectionConfig config, final ValueModel cancel, String charset, Object unused1,
    Boolean ignoreProxy, Object unused2, Object unused3) throws MalformedURLException
  {
    BugzillaClient client = new BugzillaClient(url, maker.factory, http.settings, charset, ignoreProxy);
    client.setProgressMonitor(Lifespan.FOREVER, new ProgressMonitor() {
      public void checkCancelled() throws CancelledException {
        if (cancel.getValue() == Boolean.TRUE)
          throw new CancelledException();
      }

      public void setActivity(String activity) {
        Log.debug(activity);
      }
    });
    return client;
  }
}
