package app.bugzilla;

import org.almworks.util.Log;

/**
 * Counts bugs against a limit. A count not made never passes the limit. The source, context,
 * display and options name what a counter is made for; counting itself needs none of them.
 */
abstract class BugCounter {
  private final int limit;
  private int count = -1;
  private String user;

  BugCounter(ItemSource source, BugzillaContext context, int limit, CountDisplay display, CountOptions options) {
    this.limit = limit;
  }

  /** The account whose view of the server is counted; the password is not kept. */
  void setCredentials(String user, Object password) {
    this.user = user;
  }

  /** A counter counts once. */
  boolean isCountingEnabled() {
    return count < 0;
  }

  void setCount(int count) {
    this.count = count;
  }

  boolean checkLimit(LoadRequest request, ProgressMonitor monitor) {
    if (count >= 0 && count <= limit)
      return true;
    Log.warn((user == null ? "anonymous" : user) + ": " + (count < 0 ? "bugs not counted" : count + " bugs") + ", limit " + limit);
    return false;
  }
}
