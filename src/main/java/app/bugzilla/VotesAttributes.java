/*
 * Registers the vote-related fields, each under its own id. Three are string fields qualified as
 * "attribute:" plus a name, and four use dedicated vote specs under ids built by votesAttribute.
 */
package app.bugzilla;

public class VotesAttributes extends BaseAttributes {
  public final VoteField votesOnProduct;
  public final VoteField votesPerBug;
  public final VoteField votesUsedInProduct;

  public final VoteField votesByUser;
  public final VoteField votes;
  public final VoteField votesUserList;
  public final VoteField votesValueList;

  final ServiceContext context;

  public String votesAttribute(String name) {
    // Builds the id from the namespace root, then the children "attribute" and "votes", then the
    // given name.
    return context.namespace.root.child("attribute").child("votes").child(name).id();
  }

  public VotesAttributes(ServiceContext context) {
    // Assigned before any registration, because both votesAttribute and attributeField read the
    // context.
    this.context = context;
    votesOnProduct = attributeField("votesOnProduct");
    votesPerBug = attributeField("votesPerBug");
    votesUsedInProduct = attributeField("votesUsedInProduct");
    votesByUser = this.register(votesAttribute("votesByUser"), new MyVotesFieldSpec(this, context));
    votes = this.register(votesAttribute("votes"), new VotesFieldSpec(this, context));
    votesValueList = register(votesAttribute("votesValueList"), new VotesValueListFieldSpec(this, context));
    votesUserList = this.register(votesAttribute("votesUserList"), new VotesUserListFieldSpec(this, context));
  }

  private VoteField attributeField(String name) {
    // For example, "votesPerBug" is qualified as "attribute:votesPerBug", and the StringFieldSpec
    // receives the bare name.
    return this.register(context.namespace.qualify("attribute:" + name), new StringFieldSpec(this, name));
  }
}
