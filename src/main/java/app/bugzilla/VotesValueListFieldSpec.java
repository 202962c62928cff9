/*
 * Describes the secondary field "votesValueList", shown as "Votes List (Values)", typed as a
 * number list; unlike the user list, it sets no reference.
 */
package app.bugzilla;

class VotesValueListFieldSpec implements Filler {
  final VotesAttributes owner;
  final VoteData votes;

  VotesValueListFieldSpec(VotesAttributes owner, VoteData votes) {
    this.owner = owner;
    this.votes = votes;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "votesValueList");
    fields.put(FieldKeys.NAME, "Votes List (Values)");
    fields.put(FieldKeys.TYPE, FieldType.NUMBER_LIST);
  }
}
