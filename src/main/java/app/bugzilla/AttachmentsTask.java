/*
 * Runs as a network task of priority 500, and only in download mode. It walks every stored issue
 * that has a downloaded bug and fetches each attachment id the store lacks under kind
 * "attachment". Each download is written as its own item, inside a Threads.write block, holding
 * the id, the description as its name (the id when there is none), the raw bytes and the bug's id
 * under BUG.
 */
package app.bugzilla;

import org.almworks.util.Log;

import lombok.SneakyThrows;

/** Downloads the stored bugs' attachments the store lacks (items of kind "attachment"). */
public class AttachmentsTask extends AbstractProgressField {
  static final String KIND = "attachment";
  static final AttributeKey BUG = new AttributeKey("bug");
  private final SyncJob job;

  public AttachmentsTask(SyncJob job) {
    super(job, "attachments", Strings.taskName("Downloading attachments"), TaskCategory.NETWORK, 500);
    this.job = job;
  }

  public boolean isApplicable(Settings settings) {
    return settings.hasMode(SyncMode.DOWNLOAD);
  }

  /**
   * ConnectorException from the client propagates unchecked through SneakyThrows.
   */
  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    DatabaseSession store = job.getContext().getSession();
    BugzillaClient client = job.getConnection().getClient();
    for (Issue issue : job.getConnection().getDatabase().getIssues()) {
      Bug bug = issue.getBug();
      if (bug == null)
        continue;
      for (Values attachment : bug.getAttachments()) {
        // Checked before each attachment, so a cancel takes effect between single downloads.
        checkCancelled();
        String id = attachment.getString("attachid", null);
        // Attachments without an id are skipped, and an id that is already stored is not fetched
        // again, so a repeated sync downloads only new attachments.
        if (id == null || store.getItem(KIND, id) != null)
          continue;
        // The bytes are fetched before the write block starts.
        byte[] data = client.getAttachment(id);
        Log.debug("attachment " + id + ": " + data.length + " bytes");
        Threads.write(() -> {
          ItemWriter writer = store.createWriter();
          FieldMap fields = writer.change(writer.createItem());
          fields.put(FieldKeys.KIND, KIND);
          fields.put(FieldKeys.ID, id);
          fields.put(FieldKeys.NAME, attachment.getString("desc", id));
          fields.put(FieldKeys.DATA, data);
          fields.put(BUG, bug.getId());
          writer.commit();
        });
      }
    }
  }
}
