/*
 * Each pending attachment is kept as four parallel change lists on the issue (attach_url,
 * attach_displayName, attach_desc, attach_type), and index i of each list describes the same file.
 * list joins the downloaded bug's attachments with these pending ones. UPLOAD sends each pending
 * file's bytes through the client, together with its description, type and name.
 */
package app.bugzilla;

import java.io.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;

import org.almworks.util.Collections15;

import lombok.SneakyThrows;

/** Local attachments wait as the bug's attach_* edits, one entry a file, until attachment.cgi takes them. */
final class AttachmentFiles {
  /**
   * The value keys copied for each attachment; add appends one entry to each attach_<key> list, so
   * all four lists stay aligned by index.
   */
  private static final String[] KEYS = {"url", "displayName", "desc", "type"};

  private AttachmentFiles() {
  }

  static String toUrl(ItemCreator setup, File file) {
    return file.toURI().toString();
  }

  static Object add(AbstractAttachment attachment, final Context context) {
    // The creator gives the built item a field map backed by a new DbItem, and the issue's
    // connection id as its connection item.
    Item item = attachment.buildItem(new ItemCreator() {
      public FieldMap newFieldMap() {
        return new FieldMap(new DbItem(), null);
      }

      public Object getConnectionItem() {
        return context.getIssue().getConnection().getId();
      }
    });
    Values values = ((ModelKey) item.getItem()).getItem().getValues();
    for (String key : KEYS)
      context.getIssue().addChange("attach_" + key, values.getString(key, ""));
    return item;
  }

  static List<Values> list(Issue issue) {
    List<Values> list = Collections15.arrayList(issue.getBug() == null ? Collections15.<Values>emptyList() : issue.getBug().getAttachments());
    Map<String, List<String>> changes = issue.getChanges();
    // The loop runs zero times when there is no attach_url change; otherwise it reads the other
    // three lists at the same index.
    for (int i = 0; changes.containsKey("attach_url") && i < changes.get("attach_url").size(); i++) {
      Values v = new Values();
      v.add("filename", changes.get("attach_displayName").get(i));
      v.add("desc", changes.get("attach_desc").get(i));
      v.add("type", changes.get("attach_type").get(i));
      // The size is read from the local file at the moment of listing, and File.length gives 0 for
      // a missing file.
      v.add("size", String.valueOf(new File(URI.create(changes.get("attach_url").get(i))).length()));
      list.add(v);
    }
    return list;
  }

  /** Uploads a bug's local attachments with attachment.cgi. */
  static final UploadChangesTask.Part UPLOAD = new UploadChangesTask.Part() {
    public boolean handles(String change) {
      return change.startsWith("attach_");
    }

    @SneakyThrows(IOException.class)
    public void upload(Issue issue, Map<String, List<String>> changes, BugzillaClient client) throws ConnectorException {
      // Each file is read whole into memory at upload time; an IOException propagates unchecked
      // through SneakyThrows.
      for (int i = 0; i < changes.get("attach_url").size(); i++)
        client.addAttachment(issue.getId(), changes.get("attach_desc").get(i), changes.get("attach_type").get(i),
          changes.get("attach_displayName").get(i), Files.readAllBytes(Paths.get(URI.create(changes.get("attach_url").get(i)))));
    }
  };
}
