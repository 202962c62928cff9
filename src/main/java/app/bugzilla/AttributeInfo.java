package app.bugzilla;

/** An attribute of the schema with its field type, and the attribute it is a part of, if any. */
public class AttributeInfo {
  public final String type;
  private final AttributeKey key;
  private final AttributeInfo parent;

  public AttributeInfo(AttributeKey key, AttributeInfo parent, String type) {
    this.key = key;
    this.parent = parent;
    this.type = type;
  }

  public AttributeKey getKey() {
    return key;
  }

  public AttributeInfo getParent() {
    return parent;
  }
}
