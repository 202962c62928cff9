/*
 * Fills the field map with a secondary, boolean-typed field whose id is "isFinal" and whose
 * display name is "Final".
 */
package app.bugzilla;

class FinalFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  FinalFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "isFinal");
    fields.put(FieldKeys.NAME, "Final");
    fields.put(FieldKeys.TYPE, FieldType.BOOLEAN);
  }
}
