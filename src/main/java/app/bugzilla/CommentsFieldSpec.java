/*
 * Describes the secondary "comments" field as a reference list whose elements are resolved through
 * the owner's comment reference.
 */
package app.bugzilla;

class CommentsFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  CommentsFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "comments");
    fields.put(FieldKeys.NAME, "Comments");
    fields.put(FieldKeys.TYPE, FieldType.REFERENCE_LIST);
    // The private and public comment specs use this same reference.
    fields.put(FieldKeys.REFERENCE, owner.commentReference);
  }
}
