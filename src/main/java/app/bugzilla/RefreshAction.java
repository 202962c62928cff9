package app.bugzilla;

class RefreshAction implements Refreshable2 {
  final BugzillaSession session;
  final BugzillaConnectionPage owner;

  RefreshAction(BugzillaConnectionPage owner, BugzillaSession session) {
    this.owner = owner;
    this.session = session;
  }

  /**
   * Each refresh rechecks eligibility against the session captured at construction.
   */
  public void onRefresh() {
    owner.checkEligibility(session);
  }
}
