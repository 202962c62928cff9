/*
 * A store for the votes field, passing false to Store.
 */
package app.bugzilla;

class VotesGetter extends Store {
  VotesGetter(BugzillaBugType type) {
    super(FieldId.VOTES, false);
  }
}
