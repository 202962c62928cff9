/*
 * Describes the secondary reference-list field "commentsMadePublic", shown as "Comments Made
 * Public". Its elements resolve through the same comment reference used by the comments field.
 */
package app.bugzilla;

class PublicCommentsFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  PublicCommentsFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "commentsMadePublic");
    fields.put(FieldKeys.NAME, "Comments Made Public");
    fields.put(FieldKeys.TYPE, FieldType.REFERENCE_LIST);
    fields.put(FieldKeys.REFERENCE, owner.commentReference);
  }
}
