/*
 * On each refresh, reloads the page's products, passing true to loadProducts.
 */
package app.bugzilla;

class RefreshListener implements Refreshable2 {
  final NewConnectionPage owner;

  RefreshListener(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void refresh() {
    owner.loadProducts(true);
  }
}
