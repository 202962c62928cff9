package app.bugzilla;

/** What a store update works in: the store, its schema, the user. */
public interface FormPart {
  DatabaseSession getSession();

  FieldMetadata getMetadata();

  FormChanges getChanges();

  CurrentUser getAccount();
}
