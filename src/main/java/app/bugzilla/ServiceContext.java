/*
 * Reads and changes the user's votes on a bug. getVotes uses the bug's stored votesByUser value
 * when there is one, and otherwise reads the count from the server's votes.cgi page. vote rewrites
 * the bug's total and the user's count locally. UPLOAD later sends the votesByUser change to the
 * server, and VoteAction drives all of this from a menu action, either asking for a count or
 * toggling between none and one.
 */
package app.bugzilla;

import java.util.*;
import java.util.regex.*;

import javax.swing.*;

/** The user's votes; a vote waits as the bug's votes and votesByUser edits until votes.cgi takes it. */
public class ServiceContext implements VoteData {
  final Namespace namespace;
  private final Connection connection;
  private final VotesAttributes attributes;

  ServiceContext(Connection connection) {
    this.connection = connection;
    namespace = new Namespace(connection.getId(), null);
    attributes = new VotesAttributes(this);
  }

  public int getVotes(Issue issue) throws ConnectorException {
    String mine = issue.getValues().getString(attributes.votesByUser.getName(), null);
    if (mine != null)
      return Integer.parseInt(mine);
    // The pattern expects the bug's row to hold an id link and then a cell with the user's count;
    // no match means zero votes.
    Matcher m = Pattern.compile("id=" + issue.getId() + "\">\\d+</a></td><td>(\\d+)<").matcher(connection.getClient().get("votes.cgi", null));
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  void vote(Issue issue, int count) throws ConnectorException {
    // The user's old votes are swapped for the new count: a total of 10, mine 3 and new 5 give 12.
    int total = Integer.parseInt(issue.getValues().getString(attributes.votes.getName(), "0")) - getVotes(issue) + count;
    issue.setValue(attributes.votesByUser.getName(), String.valueOf(count));
    issue.setValue(attributes.votes.getName(), String.valueOf(total));
  }

  /** Uploads the user's votes for a bug with votes.cgi. */
  static final UploadChangesTask.Part UPLOAD = new UploadChangesTask.Part() {
    public boolean handles(String change) {
      return change.equals("votesByUser") || change.equals("votes");
    }

    public void upload(Issue issue, Map<String, List<String>> changes, BugzillaClient client) throws ConnectorException {
      if (changes.containsKey("votesByUser"))
        client.vote(Collections.singletonMap(issue.getId(), Integer.valueOf(changes.get("votesByUser").get(0))));
    }
  };

  static final class VoteAction implements ArtifactAction {
    private final boolean ask;

    VoteAction(boolean ask) {
      this.ask = ask;
    }

    public String getName() {
      return Strings.actionName(ask ? "Change Votes..." : "Vote / Unvote");
    }

    public void perform(ActionParameters parameters) {
      Issue issue = parameters.getContext().getIssue();
      ServiceContext votes = new ServiceContext(issue.getConnection());
      try {
        int mine = votes.getVotes(issue);
        // Without asking, the action toggles: mine 2 gives 0, and mine 0 gives 1.
        JSpinner count = new JSpinner(new SpinnerNumberModel(ask ? mine : mine > 0 ? 0 : 1, 0, 9999, 1));
        final boolean[] ok = {!ask};
        if (ask)
          DialogBuilder.showModal("My Votes for " + issue, count, "OK", () -> ok[0] = true, true);
        try {
          // commitEdit takes in a value still being typed into the spinner.
          count.commitEdit();
        } catch (java.text.ParseException e) {
          // a number typed wrong leaves the spinner's last value
        }
        if (ok[0])
          votes.vote(issue, (Integer) count.getValue());
      } catch (ConnectorException e) {
        ServiceLocator.get(MainWindow.class).setStatus(e.getShortMessage());
      }
    }
  }
}
