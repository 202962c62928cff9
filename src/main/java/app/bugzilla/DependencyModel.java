/*
 * Wraps a product listing and gives each product's components or versions, and milestones for any
 * other field.
 */
package app.bugzilla;

class DependencyModel extends Model {
  DependencyModel(ProductListing listing) {
    super(listing);
  }

  DependencyTable getDependencyTable() {
    final ProductListing listing = (ProductListing) getValue();
    return (field, product) -> field == FieldId.COMPONENT ? listing.getComponents(product)
      : field == FieldId.VERSION ? listing.getVersions(product) : listing.getMilestones(product);
  }
}
