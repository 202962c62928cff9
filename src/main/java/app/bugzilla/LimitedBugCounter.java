/*
 * Counts bugs for a query against a cap and reports whether the cap is exceeded. It takes
 * credentials from the connection configuration.
 */
package app.bugzilla;

import org.almworks.util.Log;

public class LimitedBugCounter extends BugCounter {
  public static final int MAX_LIMIT = 1000;
  /**
   * Capped at MAX_LIMIT. A preference of 5000 gives 1000, and 200 gives 200.
   */
  public static final int liteLimit = Math.min(MAX_LIMIT, PreferenceLimits.getInt("lite.limit", MAX_LIMIT));

  public LimitedBugCounter(BugzillaContext context, ItemSource source, CountDisplay display, CountOptions options) {
    super(source, context, liteLimit, display, options);
  }

  public void applyQuery(ConnectionConfiguration query) {
    String text = null;
    try {
      text = query.getUserName();
    } catch (ConfigurationException e) {
    }
    setCredentials(text, query.hasPassword() ? query.getPassword() : null);
  }

  public boolean filterCounted(BugzillaSession session, ConnectionConfiguration query, LoadRequest request, ProgressMonitor monitor) {
    if (isCountingEnabled()) {
      // With counting enabled but no configuration, nothing is counted and only the limit check
      // runs.
      if (query == null) {
        Log.warn("cannot count bugs without configuration");
      } else {
        BugQuery counter = session.createQuery();
        QueryConfigurator.configure(counter, query, -1L);
        // one more than the limit, so that exceeding it can be detected
        counter.setLimit(liteLimit + 1);
        // With liteLimit 200, the query asks for at most 201, so a count of 201 means over the
        // limit.
        setCount(session.countBugs(counter.getUrl(), request));
      }
    }
    // The limit check runs whether or not a count was taken above.
    return checkLimit(request, monitor);
  }
}
