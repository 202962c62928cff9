/*
 * A modal dialog for editing a description or a comment, with an optional checkbox for private.
 * The factories differ only in the title they build. show lays out the text area and the box, and
 * waits for OK or close. It then hands the handler whether OK was pressed, the text (only after
 * OK), whether anything changed, and the dialog itself.
 */
package app.bugzilla;

import java.awt.BorderLayout;

import javax.swing.*;

public class TextDialog implements EditorHelper {
  final String title;
  private final String original;
  final EditResultHandler handler;
  final JCheckBox privateBox;
  private final JTextArea area = new JTextArea(12, 60);

  private TextDialog(String title, String text, EditResultHandler handler, JCheckBox privateBox) {
    this.title = title;
    // Null text counts as empty, so the change check in show can compare strings.
    this.original = text == null ? "" : text;
    this.handler = handler;
    this.privateBox = privateBox;
    area.setText(original);
    area.setLineWrap(true);
  }

  public static TextDialog forDescription(ActionContext owner, String title, String text, EditResultHandler handler, JCheckBox box) {
    return new TextDialog(title, text, handler, box);
  }

  public static TextDialog forComment(ActionContext owner, Object bugTitle, String number, String text, EditResultHandler handler,
    JCheckBox box)
  {
    // For example, "Comment #3 - Crash on start".
    return new TextDialog("Comment #" + number + " - " + bugTitle, text, handler, box);
  }

  public Object getEditor() {
    return area;
  }

  public void show() {
    // An array so that the OK callback can set it from inside the lambda.
    final boolean[] ok = {false};
    // Records the box state before the dialog opens, so that toggling the box counts as a change.
    boolean wasPrivate = privateBox != null && privateBox.isSelected();
    JPanel content = new JPanel(new BorderLayout());
    content.add(new JScrollPane(area));
    if (privateBox != null)
      content.add(privateBox, BorderLayout.SOUTH);
    DialogBuilder.showModal(title, content, "OK", () -> ok[0] = true, true);
    // Computed even after cancel; the handler then gets ok false, null text and this flag.
    boolean changed = !area.getText().equals(original) || privateBox != null && privateBox.isSelected() != wasPrivate;
    handler.onResult(ok[0], ok[0] ? area.getText() : null, changed, this);
  }
}
