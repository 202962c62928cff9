/*
 * Holds one row of an edit form: the field name, its scalar field link, its label and its editor
 * component.
 */
package app.bugzilla;

import javax.swing.*;

class EditRow implements FieldInfo {
  final String name;
  final ScalarFieldLink link;
  final JLabel label;
  final JComponent editor;

  EditRow(String name, ScalarFieldLink link, JLabel label, JComponent editor) {
    this.name = name;
    this.link = link;
    this.label = label;
    this.editor = editor;
  }

  public String getName() {
    return name;
  }
}
