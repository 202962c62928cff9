/*
 * Stores the "group" field, passing true to Store as GroupSelection.store also does.
 */
package app.bugzilla;

class GroupsGetter extends Store {
  GroupsGetter(BugzillaBugType type) {
    super("group", true);
  }
}
