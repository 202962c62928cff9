/*
 * Puts scope, id, name and type into the map: a secondary number field with id "votes" shown as
 * "Votes".
 */
package app.bugzilla;

class VotesFieldSpec implements Filler {
  final VotesAttributes owner;
  final VoteData votes;

  VotesFieldSpec(VotesAttributes owner, VoteData votes) {
    this.owner = owner;
    this.votes = votes;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "votes");
    fields.put(FieldKeys.NAME, "Votes");
    fields.put(FieldKeys.TYPE, FieldType.NUMBER);
  }
}
