/*
 * A test that decides whether a tree item is accepted.
 */
package app.bugzilla;

public abstract class ItemCondition {
  public abstract boolean accepts(TreeItem item);
}
