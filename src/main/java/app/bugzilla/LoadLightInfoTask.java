/*
 * A network task that downloads bug details for issue boxes that lack them and stores the results
 * back on the boxes. runTask resets progress, gathers the ids to load, fetches those bugs in one
 * query, applies each one to its box, and may finally warn once about stale data. A load error on
 * a bug is reported as a problem, and a clean load clears that issue's problem mark. Cancellation
 * is checked after the ids are collected and before each bug is applied.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.almworks.util.Collections15;
import org.almworks.util.Log;

public class LoadLightInfoTask extends AbstractProgressField {
  public LoadLightInfoTask(Mediator mediator) {
    super(mediator, "load-light-info", Strings.taskName("Downloading bugs"), TaskCategory.NETWORK, 10000);
  }

  @Override
  protected void runTask() {
    // Progress starts at zero on every run.
    setValue(0F);
    Set<Integer> ids = collectBugIdsToLoad();
    checkCancelled();
    Collection<Bug> bugs = fetchBugDetails(ids);
    applyBugDetails(bugs);
    reportStaleData(bugs);
  }

  /**
   * Runs only while a stale check is pending, and clears that flag before scanning. It picks the
   * bug with the largest age among those with a positive id and a non-empty summary. For example,
   * with ages of 2 days and 30 hours it picks the 2-day bug, and warns because that exceeds one
   * day (86,400,000 ms).
   */
  private void reportStaleData(Collection<Bug> bugs) {
    BugSystem system = host.getSystem();
    if (!system.isStaleCheckPending())
      return;
    system.setStaleCheckPending(false);
    long oldestAge = 0;
    int oldestId = 0;
    String oldestSummary = null;
    for (Iterator<Bug> ii = bugs.iterator(); ii.hasNext();) {
      Bug bug = ii.next();
      Integer id = bug.getId();
      String summary = bug.getSummary();
      if (id == null || summary == null || id <= 0 || summary.length() == 0)
        continue;
      long age = bug.getAge();
      // The strict comparison keeps the first bug among equal ages, and an age of zero or less
      // never qualifies.
      if (age > oldestAge) {
        oldestAge = age;
        oldestId = id;
        oldestSummary = summary;
      }
    }
    // one day in milliseconds
    if (oldestAge > 24L * 3600 * 1000)
      system.showStaleWarning(new StaleDataWarning(oldestAge, oldestId, oldestSummary));
  }

  /**
   * A box is skipped when it has no bug id, already holds a bug, or carries an error, so bugs that
   * failed before are not requested again here. The set drops duplicate ids.
   */
  public Set<Integer> collectBugIdsToLoad() {
    Set<Integer> missingIds = Collections15.hashSet();
    List<IssueBox> boxes = host.getSystem().getBoxes();
    for (Iterator<IssueBox> ii = boxes.iterator(); ii.hasNext();) {
      IssueBox box = ii.next();
      Integer bugId = box.getBugId();
      if (bugId == null)
        continue;
      Bug bug = box.getBug();
      if (bug != null)
        continue;
      if (box.getError() == null)
        missingIds.add(bugId);
    }
    return missingIds;
  }

  private Collection<Bug> fetchBugDetails(Set<Integer> ids) {
    // All ids go to loadBugs at once, together with the task's valueHolder.
    Integer[] idsArray = ids.toArray(new Integer[ids.size()]);
    Collection<Bug> list = host.getSystem().getQueries().loadBugs(idsArray, valueHolder);
    Log.debug("loaded " + list.size() + " bug details");
    return list;
  }

  /**
   * A bug whose box no longer exists is logged and skipped. Otherwise the box receives the bug and
   * the bug's error, and a null error overwrites any earlier one.
   */
  private void applyBugDetails(Collection<Bug> bugs) {
    BugSystem system = host.getSystem();
    system.beginUpdate();
    for (Iterator<Bug> ii = bugs.iterator(); ii.hasNext();) {
      // Checked before each bug, so cancelling midway leaves the bugs applied so far in place.
      checkCancelled();
      Bug bug = ii.next();
      Integer id = bug.getId();
      IssueBox box = system.getBox(id);
      if (box == null) {
        Log.warn("bug without box - " + id);
        continue;
      }
      box.setBug(bug);
      ErrorKind bugError = bug.getError();
      box.setError(bugError);
      Issue issue = system.getIssue(id);
      if (issue != null) {
        // A load error becomes a problem report keyed by the issue and tagged with the time,
        // connection and current login; a clean load unmarks the issue's problem.
        if (bugError != null) {
          host.reportProblem(new BugLoadProblem(System.currentTimeMillis(), system.getConnection(), issue.getKey(), bugError, ((UserInfo)system.getConnection().getUserModel().getValue()).getLogin()), box);
        } else
          host.markProblem(issue.getKey(), false);
      }
    }
  }

  /**
   * The task may start only when the run context holds no blocking task.
   */
  @Override
  public boolean canRun(RunContext context) {
    return context.get(ContextKeys.BLOCKING_TASK) == null;
  }
}
