/*
 * Binds a text pane to the comment document held in a context and, when the connection allows
 * private comments, drives the form's private checkbox. The document is the comment key's value
 * for the given lifespan. If the context has no comment extension, a warning is logged and the
 * pane is left unbound.
 */
package app.bugzilla;

import java.awt.event.ActionListener;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import org.almworks.util.Log;
import org.almworks.util.detach.Lifespan;

class CommentPaneBinder implements TextPaneBinder {
  final NewBugForm dialog;

  CommentPaneBinder(NewBugForm dialog) {
    this.dialog = dialog;
  }

  public void bind(Lifespan life, Context context, JTextPane component) {
    CommentExtension commentExtension = CommentExtension.get(context);
    if (commentExtension == null) {
      Log.warn("no comment key");
      return;
    }

    final CommentKey commentKey =
    commentExtension.getCommentKey();
    final StyledDocument document =
    (StyledDocument) commentKey.getValue(life, context, StyledDocument.class);
    UIUtil.attachDocument(life, component, document);
    component.setDocument(document);

    BugzillaConnection connection = BindingUtils.getConnection(context);

    TextPaneSupport.install(life, component);

    // A null connection counts as private comments being disabled, so the checkbox is hidden.
    boolean privateVisible = connection != null && connection.isPrivateCommentsEnabled();
    dialog.privateCheckBox.setVisible(privateVisible);
    if (privateVisible) {
      dialog.privateCheckBox.setSelected(false);

      final ActionListener privateToggle = new PrivateToggleListener(this, commentKey, context);
      UIUtil.addListener(life, dialog.privateCheckBox, privateToggle);
      // The listener is run once with a null event, so its effect matches the just-cleared
      // checkbox before any click.
      privateToggle.actionPerformed(null);
    }

    // Registered last on the lifespan, so the cleanup is tied to the end of this binding.
    life.add(new DocumentCleanup(this, component));
  }
}
