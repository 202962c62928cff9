/*
 * Describes the primary, primarily editable "comment" field as a composite built from three of the
 * owner's attribute keys.
 */
package app.bugzilla;

class CommentFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  CommentFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.PRIMARY);
    fields.put(FieldKeys.EDIT_SCOPE, FieldScope.PRIMARY);
    fields.put(FieldKeys.ID, "comment");
    fields.put(FieldKeys.NAME, "Comment");
    // The components are ordered author, date, text.
    fields.put(FieldKeys.COMPONENTS, new AttributeKey[]{ owner.authorKey, owner.dateKey, owner.textKey });
  }
}
