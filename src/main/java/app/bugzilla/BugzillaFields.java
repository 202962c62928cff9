package app.bugzilla;

/** Bug fields that forms and dialogs find by their form names. */
public final class BugzillaFields {
  private BugzillaFields() {
  }

  public static ValueSource getCcSource(FieldBindings bindings) {
    Store store = bindings.getStore(FieldId.CC.getName());
    return store instanceof ValueSource ? (ValueSource) store : null;
  }

  public static String getDialogTitle(Context context) {
    Integer id = context.getIssue().getId();
    return id == null ? "Edit Comment" : "Edit Comment of Bug #" + id;
  }
}
