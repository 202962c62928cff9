/*
 * Fills the field map with a secondary, text-typed field whose id is "comment" and whose display
 * name is "Comment". CommentFieldSpec describes the same id as a primary composite field.
 */
package app.bugzilla;

class CommentDisplayFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  CommentDisplayFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "comment");
    fields.put(FieldKeys.NAME, "Comment");
    fields.put(FieldKeys.TYPE, FieldType.TEXT);
  }
}
