/*
 * Shows a context only while its bug's visible values list at least one group.
 */
package app.bugzilla;

import java.util.function.Predicate;

class GroupsVisibility implements Predicate<Context> {
  GroupsVisibility(BugzillaBugType type) {
  }

  public boolean test(Context context) {
    return !context.getIssue().getValues().getList("group").isEmpty();
  }
}
