/*
 * When refreshed, tells the owning panel that the stored product list has changed.
 */
package app.bugzilla;

class OwnerCallback implements Refreshable2 {
  final ProductList source;
  final CcListPanel owner;

  OwnerCallback(CcListPanel owner, ProductList source) {
    this.owner = owner;
    this.source = source;
  }

  public void refresh() {
    owner.onListChanged(source);
  }
}
