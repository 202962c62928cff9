/*
 * Registers the group columns and writes one store item per group from the server's
 * product-to-group relation. The constructor registers four columns and keeps the items of the
 * description and form id ones. write turns config's "group" relation around into group code to
 * product names. For each group it reuses the first stored group item matching the code, or
 * creates one, and fills it through PropertyFiller with a running id. It stores the products
 * newline-joined, and all changes go through one writer committed at the end.
 */
package app.bugzilla;

import java.util.*;

/** The schema of groups (security groups keyed by form id and description), and the writing of group items. */
public class GroupSchema extends KeyRegistry {
  final String groupType = "group";
  final DbItem descriptionAttribute;
  final DbItem formIdAttribute;

  GroupSchema(Environment environment) {
    descriptionAttribute = register("description", new DescriptionColumn(this, environment)).getItem();
    formIdAttribute = register("formId", new FormIdColumn(this, environment)).getItem();
    register("groupInfo", new GroupInfoColumn(this, environment));
    register("securityGroup", new SecurityGroupColumn(this, environment));
  }

  static void write(Environment environment, ProductListing config, BugContext column) {
    new GroupSchema(environment);
    GroupAttributes attributes = (GroupAttributes) new ObjectFactory(environment).createObject();
    DatabaseSession store = environment.getSession();
    ItemWriter writer = store.createWriter();
    // The linked map keeps first-seen order, which fixes the ids: products A with groups x and y
    // and B with y give x to [A] and y to [A, B], with ids 1 and 2.
    Map<String, List<String>> products = new java.util.LinkedHashMap<>();
    // config.cgi's relation goes from a product to its groups
    for (Map.Entry<String, List<String>> e : config.getRelation("group").entrySet())
      for (String group : e.getValue())
        products.computeIfAbsent(group, k -> new java.util.ArrayList<>()).add(e.getKey());
    int id = 0;
    for (final String code : products.keySet()) {
      final int number = ++id;
      List<Issue> old = store.byKind(attributes.itemType).filter(store.equal(attributes.codeKey, code, false)).getItems();
      FieldMap map = writer.change(old.isEmpty() ? writer.createItem() : old.get(0));
      new PropertyFiller(environment, new GroupInfo() {
        public String getCode() {
          return code;
        }

        public Object getId() {
          return number;
        }
      }, attributes, column).fill(map);
      map.put(attributes.productsKey, String.join("\n", products.get(code)));
    }
    writer.commit();
  }
}
