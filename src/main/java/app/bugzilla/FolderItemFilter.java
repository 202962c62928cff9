/*
 * Tree item condition accepting only FolderItem instances.
 */
package app.bugzilla;

final class FolderItemFilter extends ItemCondition {
  public boolean accepts(TreeItem item) {
    return item instanceof FolderItem;
  }
}
