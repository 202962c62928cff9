/*
 * Gives a select field its title as both name and tooltip.
 */
package app.bugzilla;

final class ComponentSetup {
  static void configure(SelectField field, String title) {
    field.setName(title);
    field.setToolTipText(title);
  }
}
