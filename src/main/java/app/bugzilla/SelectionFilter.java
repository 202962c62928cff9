/*
 * Matches exactly the objects whose isSelected returns true.
 */
package app.bugzilla;

final class SelectionFilter extends ItemFilter {
  public boolean matches(Selectable object) {
    return object.isSelected();
  }
}
