/*
 * Builds a dialog that shows read-only, wrapped text with OK and Cancel, where OK runs the given
 * handler. The dialog is assembled through the owner's builder at create time and shown only when
 * show() is called.
 */
package app.bugzilla;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.*;

public class ConfirmDialog {
  final DialogBuilder builder;

  private ConfirmDialog(DialogBuilder builder) {
    this.builder = builder;
  }

  public static ConfirmDialog create(DialogOwner owner, Window window, String title, String text, boolean modal, final Runnable handler) {
    DialogBuilder builder = owner.createBuilder(window, "confirm");
    builder.setTitle(title);
    // Zero rows and 50 columns set the preferred width, and the scroll pane takes text longer than
    // the view.
    JTextArea area = new JTextArea(text, 0, 50);
    area.setEditable(false);
    area.setLineWrap(true);
    builder.setContent(new JScrollPane(area));
    builder.setOkAction(new AbstractAction(Strings.label("OK")) {
      public void actionPerformed(ActionEvent e) {
        handler.run();
      }
    });
    builder.addCancelAction();
    builder.setModal(modal);
    return new ConfirmDialog(builder);
  }

  public void show() {
    builder.showWindow();
  }
}
