/*
 * Registers nine comment field specs with a schema as it is constructed, each given this object
 * and the schema. It keeps the key returned for "comments" as a reference-list attribute, and
 * getKey and getInfo expose it. The author, date and text keys name the "who", "bug_when" and
 * "thetext" columns.
 */
package app.bugzilla;

/** The comment attributes of a connection's schema, defined by the comment field specs. */
public class CommentAttributes {
  public final String commentReference = "comment";
  public final AttributeKey authorKey = new AttributeKey("who");
  public final AttributeKey dateKey = new AttributeKey("bug_when");
  public final AttributeKey textKey = new AttributeKey("thetext");
  private final AttributeInfo info;

  public CommentAttributes(SchemaConfig schema) {
    // Field initializers have already run, so specs that read this see the key fields; info is
    // still null during this first registration.
    AttributeKey comments = schema.register("comments", new CommentsFieldSpec(this, schema));
    info = new AttributeInfo(comments, null, FieldType.REFERENCE_LIST);
    schema.register("comment", new CommentFieldSpec(this, schema));
    schema.register("commentText", new CommentDisplayFieldSpec(this, schema));
    schema.register("date", new DateFieldSpec(this, schema));
    schema.register("isFinal", new FinalFieldSpec(this, schema));
    schema.register("hash", new HashFieldSpec(this, schema));
    schema.register("subhash1", new SubhashFieldSpec(this, schema));
    schema.register("commentsMadePrivate", new PrivateCommentsFieldSpec(this, schema));
    schema.register("commentsMadePublic", new PublicCommentsFieldSpec(this, schema));
  }

  public AttributeKey getKey() {
    return info.getKey();
  }

  public AttributeInfo getInfo() {
    return info;
  }
}
