package app.bugzilla;

import org.almworks.util.detach.Lifespan;

/** The model of a chooser: its items and the selected one. */
public interface SelectionListModel extends javax.swing.ComboBoxModel<Object> {
  Object getSelectedItem();

  void setSelectedItem(Object item);

  int getSize();

  Object getAt(int index);

  int indexOf(Object item);

  void addSelectionListener(Lifespan life, ChangeHandler handler);
}
