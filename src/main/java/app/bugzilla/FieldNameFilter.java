/*
 * Matches fields whose name exactly equals the given name.
 */
package app.bugzilla;

class FieldNameFilter extends ItemFilter {
  final String name;
  final FieldListPanel owner;

  FieldNameFilter(FieldListPanel owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public boolean matches(FieldInfo field) {
    return field.getName().equals(name);
  }
}
