package app.bugzilla;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;

import org.almworks.util.detach.Detach;

/** When the comment pane's binding ends, the pane lets go of the comment's document. */
class DocumentCleanup extends Detach {
  private final CommentPaneBinder owner;
  private final JTextPane pane;

  DocumentCleanup(CommentPaneBinder owner, JTextPane pane) {
    this.owner = owner;
    this.pane = pane;
  }

  protected void doDetach() {
    pane.setDocument(new DefaultStyledDocument());
    owner.dialog.privateCheckBox.setSelected(false);
  }
}
