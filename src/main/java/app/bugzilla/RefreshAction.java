/*
 * Refreshing makes the owner page check the session's eligibility again.
 */
package app.bugzilla;

class RefreshAction implements Refreshable2 {
  final BugzillaSession session;
  final NewConnectionPage owner;

  RefreshAction(NewConnectionPage owner, BugzillaSession session) {
    this.owner = owner;
    this.session = session;
  }

  public void refresh() {
    owner.checkEligibility(session);
  }
}
