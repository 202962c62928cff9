package app.bugzilla;

/** Sizes of the new-bug form's lists. */
final class ProductCatalog {
  private ProductCatalog() {
  }

  static int getRowCount() {
    return PreferenceLimits.getBounded(ConfigKeys.STATUS_ROW_COUNT, 1, 99, 4);
  }
}
