/*
 * Accepts a candidate only when it is non-null, its owner key equals the model's key, and it is
 * contained in the selection's current set.
 */
package app.bugzilla;

import java.util.Set;

class BugMatchFilter extends ItemFilter {
  final SelectionSource selection;
  final BugModelHolder model;

  BugMatchFilter(BugModelHolder model, SelectionSource selection) {
    this.model = model;
    this.selection = selection;
  }

  public boolean isMatchingBug(Candidate candidate) {
    if(candidate == null)
      return false;
    if(!model.key.equals(candidate.getOwnerKey()))
      return false;
    // A null selection set means that no candidate matches.
    Set keys = (Set) selection.get();
    return keys != null && keys.contains(candidate);
  }
}
