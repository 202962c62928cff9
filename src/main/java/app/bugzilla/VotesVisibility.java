/*
 * Shows vote data only for bugs that have at least one vote.
 */
package app.bugzilla;

import java.util.function.Predicate;

class VotesVisibility implements Predicate<Context> {
  VotesVisibility(BugzillaBugType type) {
  }

  public boolean test(Context context) {
    String votes = context.getIssue().getValue(FieldId.VOTES);
    // Null, non-digit text such as "-1", and "0" all hide it; "3" shows it.
    return votes != null && votes.matches("\\d+") && Integer.parseInt(votes) > 0;
  }
}
