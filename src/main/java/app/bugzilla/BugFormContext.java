/*
 * Declares the services a bug-editing form exposes, such as the renderer, bug box, field metadata
 * and collections, change set, current user, links and form state. Callers find an implementation
 * in a form's service map under KEY.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

public interface BugFormContext extends FormPart {
  /**
   * Lookup key for a form's service registry; CcListPanel fetches the context with it and casts
   * the result.
   */
  TypedKey KEY = TypedKey.create(BugFormContext.class);

  BugRenderer createRenderer(TaskKind role);

  BugBox getBugBox();

  FieldMetadata getProjectDefinitions();

  BugContext getFieldRegistry();

  CurrentUser getCurrentUser();

  FieldCollection getFieldsCollection();

  FieldCollection getRequiredFields();

  ChangeSet getChangeSet();

  BugPresenter getBugPresenter();

  IssueLinks getIssueLinks();

  boolean isNewBug();

  void setFlag(boolean isFlag, String newValue);

  void applyChanges(FieldMap fields, Transaction tx);

  TaskData getTaskData();

  FormState getFormState();

  Loader getLoader();

  Settings getSettings();

  Selection getSelection();

  History getHistory();
}
