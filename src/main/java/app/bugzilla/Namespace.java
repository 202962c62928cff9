/*
 * Builds hierarchical ids: child joins the id and name with "/", so "a" with child "b" gives
 * "a/b", and qualify appends ":" and a name. Each namespace keeps the root it was made under, and
 * a namespace made with a null root is its own root.
 */
package app.bugzilla;

public class Namespace {
  final Namespace root;
  private final String id;

  Namespace(String id, Namespace root) {
    this.id = id;
    this.root = root == null ? this : root;
  }

  Namespace child(String name) {
    return new Namespace(id + "/" + name, root);
  }

  String id() {
    return id;
  }

  String qualify(String name) {
    return id + ":" + name;
  }
}
