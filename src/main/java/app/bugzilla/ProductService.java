/*
 * Builds a BugzillaClient from the edited connection settings. It logs in and verifies unless the
 * settings are anonymous, then reads the server's product listing. It maps each listed product to
 * its components.
 */
package app.bugzilla;

import java.util.*;

import lombok.SneakyThrows;

/** The products of the server that the edited settings name, each with its components. */
class ProductService implements MapSource {
  static final Object ROLE = ProductService.class;
  private final Configuration settings;

  ProductService(Configuration settings) {
    this.settings = settings;
  }

  /**
   * Lets checked exceptions from login or the listing leave getMap without being declared.
   */
  @SneakyThrows
  public Map getMap() {
    ConnectionSettings s = new ConnectionSettings(settings);
    BugzillaClient client = new BugzillaClient(s.getBaseUrl(), ServiceLocator.get(ClientFactory.class),
      ServiceLocator.get(ClientSettings.class), s.hasCharset() ? s.getCharset() : null, s.isIgnoreProxy());
    try {
      if (!s.isAnonymous()) {
        client.login(s.getUser(), s.getPassword(), null);
        client.verify();
      }
      ProductListing listing = client.getProductListing();
      // Sorting ignores case, so "alpha", "Beta", "gamma" stay in that order. Names that differ
      // only by case share one entry, which keeps the last components list put.
      Map<String, Object> products = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      for (String product : listing.getValues(FieldId.PRODUCT))
        products.put(product, listing.getComponents(product));
      return products;
    } finally {
      client.close();
    }
  }
}
