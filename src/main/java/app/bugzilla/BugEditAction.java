/*
 * Swing action that opens a text-editing dialog for a bug. From a button or menu it runs on the
 * issue selected in the main window, under a short-lived lifespan. perform picks the comment to
 * edit and hands a snapshot of the bug's values to the subclass's dialog.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/** Edits a text of a bug in a dialog: the comment the viewer gives, else the description. */
public abstract class BugEditAction extends AbstractAction implements UiAction {
  protected BugEditAction(String name, Icon icon) {
    super(name, icon);
  }

  public String getName() {
    return (String) getValue(NAME);
  }

  public Object getPresentation(String key) {
    return getValue(key);
  }

  public void putPresentationProperty(String key, Object value) {
    putValue(key, value);
  }

  protected abstract TextDialog createDialog(ActionContext owner, Context context, ItemModel activeModel, BugItem selectedBug,
    SettingsView editor, Detach dialogDetach);

  public void perform(ActionParameters parameters) {
    final Context context = parameters.getContext();
    List<Comment> comments = context.getIssue().getComments();
    // A comment given in the parameters wins; otherwise the first comment is used, since it holds
    // the description.
    Comment comment = parameters.getComment() != null ? parameters.getComment() : comments.isEmpty() ? null : comments.get(0);
    // a new bug has no description before it is submitted
    if (comment == null)
      return;
    DetachComposite life = new DetachComposite();
    // The dialog's lifespan is added to the Context's lifespan, so ending the Context ends the
    // dialog's resources too.
    context.getLifespan().add(life);
    // The dialog works on a snapshot of the issue's values as they are now.
    ItemModel model = new IssueSnapshot(context.getIssue().getValues());
    createDialog(() -> context, context, model, context::getIssue, new CommentsWidget(context, comment), life).show();
  }

  public void actionPerformed(ActionEvent e) {
    performOnSelectedBug(this);
  }

  static Action menuAction(final ArtifactAction action) {
    return new AbstractAction(action.getName()) {
      public void actionPerformed(ActionEvent e) {
        performOnSelectedBug(action);
      }
    };
  }

  static void performOnSelectedBug(ArtifactAction action) {
    Issue issue = ServiceLocator.get(MainWindow.class).getSelectedIssue();
    DetachComposite life = new DetachComposite();
    // With no selected issue nothing runs; the temporary lifespan is still detached.
    if (issue != null)
      action.perform(new ActionParameters(new Context(issue, life.lifespan(), Collections15.<Store>emptyList()), null));
    // Detaching here, once perform returns, ends the Context's lifespan and everything added to
    // it.
    life.detach();
  }

  /**
   * Reports only when the text changed. The editor must be a JTextComponent, and the status shows
   * its trimmed length, so "  ab " counts as 2 characters.
   */
  static void updateHistory(Object editor, boolean changed) {
    if (changed)
      ServiceLocator.get(MainWindow.class).setStatus(Strings.message("Text edited (" + ((JTextComponent) editor).getText().trim().length()
        + " characters); Synchronize uploads it"));
  }
}
