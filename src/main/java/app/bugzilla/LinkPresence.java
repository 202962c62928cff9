/*
 * A predicate on a context that is true when the link store holds a value for it.
 */
package app.bugzilla;

import java.util.function.Predicate;

class LinkPresence implements Predicate<Context> {
  private final Store linkSet;

  LinkPresence(BugzillaBugType type, Store linkSet) {
    this.linkSet = linkSet;
  }

  public boolean test(Context context) {
    return linkSet.hasValue(context);
  }
}
