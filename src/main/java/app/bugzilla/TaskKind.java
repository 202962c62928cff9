/*
 * Fixed set of four task kinds, each built with an id string equal to its field name. The private
 * constructor keeps other instances from being created.
 */
package app.bugzilla;

public class TaskKind extends TypedConstant {
  public static final TaskKind SYNCHRONIZATION = new TaskKind("SYNCHRONIZATION");
  public static final TaskKind IMMEDIATE_DOWNLOAD = new TaskKind("IMMEDIATE_DOWNLOAD");
  public static final TaskKind UPLOAD_QUEUE = new TaskKind("UPLOAD_QUEUE");
  public static final TaskKind ATTACHMENT_DOWNLOAD = new TaskKind("ATTACHMENT_DOWNLOAD");

  private TaskKind(String id) {
    super(id);
  }
}
