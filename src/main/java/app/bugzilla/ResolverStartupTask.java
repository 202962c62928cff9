/*
 * Lists the connection's bugs from the server and adds a box for each one to the bug system.
 * Products come from the connection settings when those limit them, otherwise from the server's
 * product list. A single search with one product parameter per product returns rows carrying each
 * bug's id and change date. The one-shot reloadAll flag is read and cleared first, so a forced
 * reload affects only this run. Every stored issue that has an id also gets a box.
 */
package app.bugzilla;

import java.util.*;

import org.apache.commons.httpclient.NameValuePair;
import org.almworks.util.Collections15;

import lombok.SneakyThrows;

/** Lists the bugs of the connection's products (buglist.cgi) into boxes. */
public class ResolverStartupTask extends AbstractProgressField {
  private final SyncJob job;

  public ResolverStartupTask(SyncJob job) {
    super(job, "resolve-bugs", Strings.taskName("Listing bugs"), TaskCategory.NETWORK, 100);
    this.job = job;
  }

  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    Connection connection = job.getConnection();
    BugzillaClient client = connection.getClient();
    List<NameValuePair> query = Collections15.arrayList();
    for (String product : getProducts(connection))
      query.add(new NameValuePair("product", product));
    BugSystem system = host.getSystem();
    Database db = connection.getDatabase();
    boolean reload = db.getSession().reloadAll;
    db.getSession().reloadAll = false;
    // With an empty product list no search is sent, and only stored issues get boxes.
    if (!query.isEmpty()) {
      for (Map<String, String> row : client.search(query.toArray(new NameValuePair[0]))) {
        checkCancelled();
        Integer id = Integer.valueOf(row.get("bug_id"));
        Issue stored = db.getIssue(id);
        IssueBox box = system.addBox(id);
        String changed = row.get("changeddate");
        Bug bug = stored == null ? null : stored.getBug();
        // A stored bug is marked current when the listed changeddate is a prefix of its stored
        // modification time. A reload, a missing date or no stored bug leaves the box unchanged.
        if (!reload && bug != null && changed != null && bug.getValues().getString(FieldId.MODIFICATION_TIME, "").startsWith(changed))
          box.setCurrent(bug);
      }
    }
    for (Issue issue : db.getIssues())
      if (issue.getId() != null)
        system.addBox(issue.getId());
  }

  static List<String> getProducts(Connection connection) throws ConnectorException {
    ConnectionSettings settings = connection.getSettings();
    if (settings.isProductLimited() && settings.getProducts().length > 0)
      return Collections15.arrayList(settings.getProducts());
    return connection.getClient().getProductListing().getList("product");
  }
}
