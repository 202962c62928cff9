package app.bugzilla;

final class ProductLimits {
  private ProductLimits() {
  }

  /** The products named in the settings' product limit (whether or not the limit is on). */
  static String[] getProducts(Configuration settings) {
    return new ConnectionSettings(settings).getProducts();
  }
}
