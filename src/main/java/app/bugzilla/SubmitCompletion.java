package app.bugzilla;

import java.util.*;

/**
 * After the server took a new bug: the local issue gets its id, the server's copy of the bug is
 * downloaded into the store, and the edits that went up are dropped.
 */
class SubmitCompletion {
  private final SubmitBugTask task;
  private final Mediator mediator;

  SubmitCompletion(SubmitBugTask task, Mediator mediator) {
    this.task = task;
    this.mediator = mediator;
  }

  void completed() {
    Issue issue = task.draft.item;
    Map<String, List<String>> sent = issue.getChanges();
    int id = task.result.getNumber();
    issue.getDatabase().submitted(issue, id);
    BugSystem system = mediator.getSystem();
    Collection<Bug> bugs = system.getQueries().loadBugs(new Integer[] {id}, null);
    for (Bug bug : bugs)
      issue.getDatabase().update(bug);
    if (!bugs.isEmpty())
      issue.clearChanges(sent);
  }
}
