/*
 * Describes the secondary numeric field "votesByUser", shown as "Votes(my)"; it differs from
 * VotesFieldSpec only in id and name.
 */
package app.bugzilla;

class MyVotesFieldSpec implements Filler {
  final VotesAttributes owner;
  final VoteData votes;

  MyVotesFieldSpec(VotesAttributes owner, VoteData votes) {
    this.owner = owner;
    this.votes = votes;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "votesByUser");
    fields.put(FieldKeys.NAME, "Votes(my)");
    fields.put(FieldKeys.TYPE, FieldType.NUMBER);
  }
}
