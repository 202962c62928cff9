/*
 * Describes the secondary numeric field "subhash1" with no display name, the same shape as
 * HashFieldSpec with a different id.
 */
package app.bugzilla;

class SubhashFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  SubhashFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "subhash1");
    fields.put(FieldKeys.TYPE, FieldType.NUMBER);
  }
}
