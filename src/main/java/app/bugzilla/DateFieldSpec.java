/*
 * Fills the field map with a secondary, date-typed field whose id is "date" and whose display name
 * is "Date".
 */
package app.bugzilla;

class DateFieldSpec implements Filler {
  final CommentAttributes owner;
  final SchemaConfig config;

  DateFieldSpec(CommentAttributes owner, SchemaConfig config) {
    this.owner = owner;
    this.config = config;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "date");
    fields.put(FieldKeys.NAME, "Date");
    fields.put(FieldKeys.TYPE, FieldType.DATE);
  }
}
