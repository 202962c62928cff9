package app.bugzilla;

import javax.swing.*;

import org.almworks.util.detach.Lifespan;

/** The dependency fields of a form panel: each text field edits the bug numbers of one list field. */
class DependencyListModel {
  private static final String[] NAMES = {"blocked_by", "blocks"};
  private final JPanel panel;
  private final Store[] fields;

  DependencyListModel(JPanel panel, Store[] fields, ConnectionBugModel model) {
    this.panel = panel;
    this.fields = fields;
  }

  void bind(Lifespan life, Context context) {
    for (int i = 0; i < fields.length; i++)
      new TextFieldBinder(context.getStore(fields[i].getId())).bind(life, context, getTextField(i));
  }

  JTextField getTextField(int index) {
    return ComponentNames.find(panel, NAMES[index]);
  }

  int size() {
    return fields.length;
  }
}
