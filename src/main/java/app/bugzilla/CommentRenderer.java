package app.bugzilla;

import java.awt.*;
import java.awt.event.*;
import java.util.function.Consumer;

import javax.swing.*;
import javax.swing.text.*;

/** Shows one comment: its label, author and date over its text, in which the linker marks links. */
abstract class CommentRenderer {
  public abstract String getLabel(Comment comment);

  /** A click on a link gives opener the bug id under the mouse. */
  public JComponent render(Comment comment, TextLinker linker, Consumer<String> opener) {
    JLabel head = new JLabel(getLabel(comment) + "   " + comment.getAuthor() + "   " + comment.getDate());
    head.setFont(head.getFont().deriveFont(Font.BOLD));
    JTextPane text = new JTextPane();
    text.setEditable(false);
    ((DefaultCaret) text.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    text.setOpaque(false);
    text.setText(comment.getText() == null ? "" : comment.getText());
    StyledDocument doc = text.getStyledDocument();
    linker.linkBugs(new TextBlock(doc, 0, doc.getLength()));
    text.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int pos = text.viewToModel2D(e.getPoint());
        Element run = doc.getCharacterElement(pos);
        BugLink link = (BugLink) run.getAttributes().getAttribute(TextBlock.LINK);
        if (link != null)
          opener.accept(link.getId(run.getEndOffset() - pos));
      }
    });
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    panel.setBorder(BorderFactory.createEmptyBorder(6, 0, 2, 0));
    panel.add(head, BorderLayout.NORTH);
    panel.add(text, BorderLayout.CENTER);
    return panel;
  }
}
