package app.bugzilla;

/** The one concrete key type (ModelKey and AttributeKey name the same thing). */
public class AttributeKey extends ModelKey implements VoteField {
  public AttributeKey(String id) {
    super(id);
  }
}
