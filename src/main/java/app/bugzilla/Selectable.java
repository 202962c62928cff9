/*
 * Something that can report whether it is currently selected.
 */
package app.bugzilla;

public interface Selectable {
  boolean isSelected();
}
