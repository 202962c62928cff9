package app.bugzilla;

/** The name of the product edition, as its limits name it. */
interface ProductInfo {
  String getName();
}
