/*
 * Background task that builds a BugzillaClient for the connection's URL and initializes it before
 * returning it, turning URL and connector errors into task failures.
 */
package app.bugzilla;

import java.net.MalformedURLException;

import lombok.SneakyThrows;

class BugUrlAction implements BackgroundTask2 {
  final ConnectionTask context;

  BugUrlAction(ConnectionTask context) {
    this.context = context;
  }

  @SneakyThrows
  public BugzillaClient buildRequest() {
    BugzillaClient url;
    try {
      String queryString = context.getUrl();
      boolean fromAnotherThread = true;
      String fixedMessage = null;
      String pathForUrl = null;
      // The connection config comes from the optional context object; when there is no context,
      // the client receives null.
      ConnectionConfig connectionConfig = (((context.context == null) ? null : ((ConnectionConfig) context.context.get(ConnectionConfig.class))));
      // The charset falls back to UTF-8 when the settings define none.
      url = BugzillaUtil.createClient(context.reportSettings, context.issueDefaults, queryString, fromAnotherThread, fixedMessage,
        pathForUrl, connectionConfig, context.cancelRequested, (context.settings.hasCharset() ? context.settings.getCharset() : "UTF-8"), null,
        context.settings.getExtraOptions(), null, null);
      url.initialize();
    } catch (MalformedURLException e) {
      // A malformed URL reports a fixed localized message instead of the exception text.
      throw new TaskFailedException(Strings.localize("Bad URL"));
    } catch (ConnectorException e) {
      // Other connector errors pass their details through.
      throw new TaskFailedException(e.getDetails());
    }
    return url;
  }

  public Object call() {
    return buildRequest();
  }
}
