/*
 * An editable combo box that pushes its typed text into a ValueModel as a login, and copies the
 * model's value back into its editor when the two differ. The copying flag breaks the loop: while
 * the model listener writes into the editor, the document listener does not write that text back
 * to the model.
 */
package app.bugzilla;

import java.awt.Component;
import java.util.List;

import javax.swing.*;
import javax.swing.event.DocumentEvent;

import org.almworks.util.Util;
import org.almworks.util.detach.Lifespan;

/** A user field: a login typed or picked from the server's users. */
public class UserPicker extends JComboBox<Object> implements FilterComponent {
  /**
   * This stays null until setModel is called, and edits made before then are not stored.
   */
  private ValueModel model;
  private FieldValueFormat format = FieldValueFormat.DEFAULT;
  private ItemResolver resolver;
  private boolean copying;

  public UserPicker() {
    setEditable(true);
    getTextField().getDocument().addDocumentListener(new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        if (model != null && !copying)
          model.setValue(getLogin());
      }
    });
  }

  JTextField getTextField() {
    return (JTextField) getEditor().getEditorComponent();
  }

  String getLogin() {
    String text = getTextField().getText().trim();
    // Blank text gives null. Otherwise the resolver normalizes the text when one is set; with no
    // resolver, "  bob " becomes "bob".
    return text.isEmpty() ? null : resolver == null ? text : resolver.normalize(text);
  }

  public void setColumnCount(int columns) {
    getTextField().setColumns(columns);
  }

  void setFormat(FieldValueFormat format, ItemResolver resolver) {
    this.format = format;
    this.resolver = resolver;
  }

  void setUsers(List<ItemValue> users, final ValueCatalog catalog) {
    // This replaces the Swing list model; setModel(ValueModel) below is a different overload that
    // binds the login model.
    super.setModel(new DefaultComboBoxModel<Object>(users.toArray()));
    setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        String login = String.valueOf(value);
        // Each entry is shown through the format with its login and the catalog's real name for
        // it, which may be null.
        return super.getListCellRendererComponent(list, format.format(login, catalog.getUserName(login)), index, selected, focus);
      }
    });
  }

  public void setModel(ValueModel model) {
    this.model = model;
    // ValueModel.addListener notifies at once, so the editor shows the model's current value as
    // soon as this is called.
    model.addListener(Lifespan.FOREVER, new ValueListener() {
      public void valueChanged(ValueChange change) {
        Object login = change.getNewValue();
        // A model value equal to the current login leaves the editor text untouched.
        if (!Util.equals(login, getLogin())) {
          copying = true;
          getTextField().setText(login == null ? "" : login.toString());
          copying = false;
        }
      }
    });
  }
}
