/*
 * Bundles what GroupSchema.write needs to find and fill group items: the "group" item type, the
 * id, code and product keys, and the environment.
 */
package app.bugzilla;

public class GroupAttributes {
  static final AttributeKey CODE = new AttributeKey("code");
  final String itemType = "group";
  final AttributeKey idKey = FieldKeys.ID;
  final AttributeKey codeKey = CODE;
  final AttributeKey productsKey = FieldKeys.PRODUCT;
  final Environment environment;

  GroupAttributes(Environment environment) {
    this.environment = environment;
  }
}
