/*
 * Shows one list field of the context's issue in a four-row scrolling list. An update runnable
 * copies the issue's values into the model, both at once and on every context change. Pressing
 * Delete writes the list back without the selected entries.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.util.*;

import javax.swing.*;

import org.almworks.util.detach.Lifespan;

/** The values of a list field (CC) of a form's context; Delete removes the selected ones. */
class ListEditorPanel extends JScrollPane {
  private final DefaultListModel<String> items = new DefaultListModel<>();
  private final JList<String> list = new JList<>(items);

  ListEditorPanel(Lifespan life, final Context context, final String field) {
    setViewportView(list);
    list.setVisibleRowCount(4);
    list.getInputMap().put(KeyStroke.getKeyStroke("DELETE"), "remove");
    list.getActionMap().put("remove", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        List<String> values = context.getIssue().getValues().getList(field);
        // Every selected entry is removed, including all copies of a repeated value, before the
        // whole list is set back on the issue.
        values.removeAll(list.getSelectedValuesList());
        context.getIssue().setValues(field, values);
      }
    });
    Runnable update = () -> {
      List<String> values = context.getIssue().getValues().getList(field);
      // Rebuilds the model only when the contents differ, so a refresh that changes nothing keeps
      // the user's selection.
      if (!values.equals(Collections.list(items.elements()))) {
        items.clear();
        values.forEach(items::addElement);
      }
    };
    // Fills the list right away, before any change is reported.
    update.run();
    context.addListener(life, update);
  }

  /**
   * Top-aligns the label's text and returns the same label.
   */
  static JLabel createLabeledComponent(JLabel label) {
    label.setVerticalAlignment(SwingConstants.TOP);
    return label;
  }
}
