package app.bugzilla;

/** The model of one list field of a bug (comments, attachments, CC...), read through its Store. */
public class BugModel {
  private final Store store;

  public BugModel(Store store) {
    this.store = store;
  }

  public static BugModel fromContext(Context context) {
    return new BugModel(context.getStore(FieldId.ATTACHMENTS.getName()));
  }

  public Object getValue(SearchCriteria buffer) {
    return store.read(buffer);
  }

  /** Adds a file to the bug of the Context; Synchronize uploads it. */
  public Object addAttachment(AbstractAttachment attachment, Context context) {
    return AttachmentFiles.add(attachment, context);
  }

  /** Adds a file made for the bug (a screenshot), described by its name. */
  public Object addAttachment(AttachmentFileInfo file, Context context) {
    AttachmentMetadata metadata = new AttachmentMetadata(new ConnectionContext(context.getIssue().getConnection()));
    return addAttachment(new FileAttachment(metadata, file.file, file.file.getName(), file.file.getName(), file.type, file.size), context);
  }

  /** Lists of values, where every item is an entry. */
  static final BugModel LIST_SUPPORT = new BugModel(null);

  /** The field's list in the Context; commit stores it as the bug's local edit. */
  public ListEditor getListEditor(final Context context) {
    final java.util.List<Object> list = org.almworks.util.Collections15.arrayList((java.util.Collection<?>) store.get(context));
    return new ListEditor() {
      public java.util.List getList() {
        return list;
      }

      public void commit() {
        context.getIssue().setValues(store.getId(), store.toStrings(list));
      }
    };
  }

  public void removeEntries(java.util.List list) {
    list.clear();
  }

  public java.util.Collection toEntries(java.util.Collection values) {
    return values;
  }
}
