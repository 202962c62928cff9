/*
 * Builds a Swing dialog with the content in the center and a right-aligned row of buttons at the
 * bottom. showWindow packs the dialog, centers it on its owner and shows it, so content and
 * buttons must be set before that call. The OK button follows its Action's enabled state and
 * disposes the dialog after running the action; Cancel only disposes it. showModal chains these
 * steps for a one-shot modal dialog.
 */
package app.bugzilla;

import java.awt.*;
import java.awt.event.ActionEvent;

import javax.swing.*;

public class DialogBuilder {
  private final JDialog dialog;
  private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

  public DialogBuilder(Window parent, String id) {
    dialog = new JDialog(parent);
    dialog.setName(id);
    // Closing the window from its frame disposes the dialog, the same as Cancel.
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.add(buttons, BorderLayout.SOUTH);
  }

  /**
   * The title is also passed as the builder's id, which becomes the dialog's component name. onOk
   * runs before the dialog is disposed.
   */
  static void showModal(String title, JComponent content, String ok, final Runnable onOk, boolean cancel) {
    DialogBuilder builder = ServiceLocator.get(DialogManager.class).createBuilder(title);
    builder.setTitle(Strings.title(title));
    builder.setContent(content);
    builder.setOkAction(new AbstractAction(Strings.label(ok)) {
      public void actionPerformed(ActionEvent e) {
        onOk.run();
      }
    });
    if (cancel)
      builder.addCancelAction();
    // Must be set before showWindow, because setVisible on a modal dialog blocks until the dialog
    // closes.
    builder.setModal(true);
    builder.showWindow();
  }

  public JDialog getDialog() {
    return dialog;
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public void setContent(JComponent content) {
    dialog.add(content, BorderLayout.CENTER);
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setOkAction(final Action ok) {
    JButton button = new JButton((String) ok.getValue(Action.NAME));
    button.setEnabled(ok.isEnabled());
    // Keeps the button's enabled state in step with the action whenever the action fires a
    // property change.
    ok.addPropertyChangeListener(e -> button.setEnabled(ok.isEnabled()));
    button.addActionListener(e -> {
      // The action runs first and the dialog closes afterwards. If the action throws, dispose is
      // not reached and the dialog stays open.
      ok.actionPerformed(e);
      dialog.dispose();
    });
    buttons.add(button);
    // Enter in the dialog presses this button. Calling setOkAction again adds another button and
    // makes the newer one the default.
    dialog.getRootPane().setDefaultButton(button);
  }

  public void addCancelAction() {
    JButton cancel = new JButton(Strings.label("Cancel"));
    cancel.addActionListener(e -> dialog.dispose());
    buttons.add(cancel);
  }

  public void showWindow() {
    dialog.pack();
    // Packing first gives the final size, so centering on the owner uses the real dimensions.
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
  }
}
