/*
 * A panel with a text field above a user list. Each edit of the field filters the list down to the
 * users the chooser matches against the trimmed text, and the constructor runs the filter once so
 * the list starts filled. getPicked prefers the selected list entry, falls back to the typed text,
 * and returns null when that is blank.
 */
package app.bugzilla;

import java.awt.BorderLayout;

import javax.swing.*;
import javax.swing.event.DocumentEvent;

public class UserPickerModel extends JPanel {
  final JTextField field = new JTextField(30);
  final JList<String> list = new JList<>();

  public UserPickerModel(final UserList users, final UserChooser chooser) {
    super(new BorderLayout());
    add(field, BorderLayout.NORTH);
    add(new JScrollPane(list));
    DocumentListenerAdapter filter = new DocumentListenerAdapter() {
      protected void onDocumentChanged(DocumentEvent e) {
        list.setListData(users.getUsers().stream().filter(u -> chooser.matches(u, field.getText().trim())).toArray(String[]::new));
      }
    };
    field.getDocument().addDocumentListener(filter);
    filter.onDocumentChanged(null);
  }

  public PickedUser getPicked() {
    final String login = list.getSelectedValue() != null ? list.getSelectedValue() : field.getText().trim();
    return login.isEmpty() ? null : () -> login;
  }
}
