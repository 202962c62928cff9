/*
 * Describes a secondary numeric field whose id is the string given to the constructor, with no
 * display name put.
 */
package app.bugzilla;

class StringFieldSpec implements Filler {
  final VotesAttributes owner;
  final String value;

  StringFieldSpec(VotesAttributes owner, String value) {
    this.owner = owner;
    this.value = value;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, value);
    fields.put(FieldKeys.TYPE, FieldType.NUMBER);
  }
}
