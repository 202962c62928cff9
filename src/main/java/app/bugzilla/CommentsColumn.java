/*
 * Holder of a column's key, name, attribute and type; toString returns the name.
 */
package app.bugzilla;

/** The column of a bug's comments. */
public class CommentsColumn {
  final String key;
  final String name;
  final AttributeKey attribute;
  final String type;

  public CommentsColumn(String key, String name, AttributeKey attribute, String type) {
    this.key = key;
    this.name = name;
    this.attribute = attribute;
    this.type = type;
  }

  public String toString() {
    return name;
  }
}
