/*
 * Accepts only attributes that have no parent, that is, top-level attributes.
 */
package app.bugzilla;

final class NonNullFilter extends ItemFilter {
  public boolean matches(AttributeInfo attribute) {
    return attribute.getParent() == null;
  }
}
