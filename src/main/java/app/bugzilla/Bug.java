package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/**
 * A bug as the server sent it: its field values, comments and attachments, or the error the server
 * gave for its id.
 */
public class Bug {
  private final Integer id;
  private final Values values = new Values();
  private final List<Comment> comments = Collections15.arrayList();
  private final List<Values> attachments = Collections15.arrayList();
  private ErrorKind error;
  private final long loadedAt = System.currentTimeMillis();
  private long modified;

  public Bug(Integer id) {
    this.id = id;
  }

  public Integer getId() {
    return id;
  }

  public Values getValues() {
    return values;
  }

  public String getSummary() {
    return values.get(FieldId.SUMMARY);
  }

  public List<Comment> getComments() {
    return comments;
  }

  public List<Values> getAttachments() {
    return attachments;
  }

  public ErrorKind getError() {
    return error;
  }

  public void setError(ErrorKind error) {
    this.error = error;
  }

  /** How long ago the bug was last changed on the server, as of its download; 0 if unknown. */
  public long getAge() {
    return modified == 0 ? 0 : loadedAt - modified;
  }

  public void setModified(long modified) {
    this.modified = modified;
  }
}
