/*
 * A background task, run only in upload mode, that queues an UploadItem for each stored issue with
 * local changes. It then uploads the pending items in order, adding a SyncResult and advancing
 * progress for each one. For one item, the changes that no registered Part handles go as form
 * pairs: a new bug is submitted and its new number is stored, while an existing bug is updated.
 * Each Part then receives the changes it handles, and the changes that were uploaded are cleared
 * from the issue. The shared SyncContext points its blocking field at this task while it runs.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.almworks.util.Collections15;

import lombok.SneakyThrows;

/**
 * Uploads the bugs' local changes: new bugs (post_bug.cgi), field edits (process_bug.cgi), then
 * the changes a Part handles (attachments, votes, ...). Each bug's outcome is a SyncResult.
 */
public class UploadChangesTask extends AbstractProgressField {
  /** Uploads some changes of a bug (by change name) once it has its id; other jobs add theirs. */
  public interface Part {
    boolean handles(String change);

    void upload(Issue issue, Map<String, List<String>> changes, BugzillaClient client) throws ConnectorException;
  }

  /**
   * Parts are kept in static, copy-on-write storage, and registration order decides which part
   * claims a change in partFor and the order of the upload calls.
   */
  private static final List<Part> PARTS = new CopyOnWriteArrayList<>();
  private final SynchronizationTask job;

  public UploadChangesTask(SynchronizationTask job) {
    super(job, "upload-changes", Strings.taskName("Uploading changes"), TaskCategory.NETWORK, 1000);
    this.job = job;
  }

  public static void addPart(Part part) {
    PARTS.add(part);
  }

  public boolean isApplicable(Settings settings) {
    return settings.hasMode(SyncMode.UPLOAD);
  }

  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    SyncContext context = job.getContext();
    context.blocking = this;
    for (Issue issue : job.getConnection().getDatabase().getIssues())
      if (issue.hasChanges())
        job.addItem(new UploadItem(issue), null);
    List<SyncItem> pending = Collections15.arrayList(context.getPending());
    BugzillaClient client = job.getConnection().getClient();
    for (int i = 0; i < pending.size(); i++) {
      checkCancelled();
      // Each pending entry is cast, so every pending item must be an UploadItem.
      UploadItem item = (UploadItem) pending.get(i);
      item.setLocked(true);
      ConnectorException error = null;
      try {
        upload(item, client, context);
      } catch (ConnectorException e) {
        error = e;
      }
      // A result is added for each item, whether or not it failed; the error is null when the
      // upload succeeded.
      context.getResults().add(new SyncResult(item, error, context));
      // This is the fraction done: with 4 items, after the second one it is 2/4 = 0.5. The float
      // literal keeps the division from truncating to 0.
      setValue((i + 1F) / pending.size());
    }
    context.blocking = null;
  }

  private void upload(UploadItem item, BugzillaClient client, SyncContext context) throws ConnectorException {
    Issue issue = item.getIssue();
    // A linked map keeps the item's change order in the form pairs.
    Map<String, List<String>> fields = new java.util.LinkedHashMap<>();
    for (Map.Entry<String, List<String>> e : item.getChanges().entrySet())
      if (partFor(e.getKey()) == null)
        fields.put(e.getKey(), e.getValue());
    NameValuePair[] pairs = toPairs(fields);
    // An issue with no id yet is new on the server, so it is submitted rather than updated.
    if (issue.getId() == null) {
      int id = host.getSystem().getQueries().submitBug(pairs).getNumber();
      new FormSubmitHandler(context, (tx, data) -> issue.getDatabase().submitted(issue, id)).submit();
      context.getCreated().add(item);
    } else if (!fields.isEmpty()) {
      client.updateBug(issue.getId(), pairs);
    }
    // Only the form-field changes are cleared here, so part changes stay until their part has
    // uploaded them. A ConnectorException thrown earlier leaves every change in place.
    issue.clearChanges(fields);
    for (Part part : PARTS) {
      // Each part gets only the changes for which partFor returns that part, which means it is the
      // first registered part claiming the name.
      Map<String, List<String>> changes = new java.util.LinkedHashMap<>();
      for (Map.Entry<String, List<String>> e : item.getChanges().entrySet())
        if (partFor(e.getKey()) == part)
          changes.put(e.getKey(), e.getValue());
      if (!changes.isEmpty()) {
        part.upload(issue, changes, client);
        issue.clearChanges(changes);
      }
    }
    // the local copy is outdated now, even if the server's change time (in seconds, untouched by votes) is not
    if (issue.getBug() != null)
      issue.getBug().getValues().set(FieldId.MODIFICATION_TIME.getName(), Collections15.<String>emptyList());
  }

  /**
   * The first registered part that handles the name wins; null means the change is sent in the
   * form fields.
   */
  private static Part partFor(String change) {
    for (Part part : PARTS)
      if (part.handles(change))
        return part;
    return null;
  }

  static NameValuePair[] toPairs(Map<String, List<String>> changes) {
    List<NameValuePair> pairs = Collections15.arrayList();
    for (Map.Entry<String, List<String>> e : changes.entrySet()) {
      // An empty value list still produces one pair with empty text, so a cleared field is sent.
      // For example, {cc=[a,b], keywords=[]} gives cc=a, cc=b and keywords=.
      if (e.getValue().isEmpty())
        pairs.add(new NameValuePair(e.getKey(), ""));
      for (String value : e.getValue())
        pairs.add(new NameValuePair(e.getKey(), value));
    }
    return pairs.toArray(new NameValuePair[0]);
  }
}
