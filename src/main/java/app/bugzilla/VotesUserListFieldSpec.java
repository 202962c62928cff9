/*
 * Describes the secondary reference-list field "votesUserList", shown as "Votes List (Users)",
 * whose elements resolve through the user reference of the owner's connection.
 */
package app.bugzilla;

class VotesUserListFieldSpec implements Filler {
  final VotesAttributes owner;
  final VoteData votes;

  VotesUserListFieldSpec(VotesAttributes owner, VoteData votes) {
    this.owner = owner;
    this.votes = votes;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.SCOPE, FieldScope.SECONDARY);
    fields.put(FieldKeys.ID, "votesUserList");
    fields.put(FieldKeys.NAME, "Votes List (Users)");
    fields.put(FieldKeys.TYPE, FieldType.REFERENCE_LIST);
    fields.put(FieldKeys.REFERENCE, owner.connection.users.reference);
  }
}
