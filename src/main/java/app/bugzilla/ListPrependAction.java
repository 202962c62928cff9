/*
 * Criteria action that puts the donor's collection value at the front of the owner's edited list
 * and commits it.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.List;

class ListPrependAction implements CriteriaAction {
  final BugModel owner;

  ListPrependAction(final BugModel owner) {
    this.owner = owner;
  }

  public boolean execute(Store store, Context context, SearchCriteria param, SearchCriteria input) {
    applyPrepend(store, context, param, input);
    // Always reports success.
    return true;
  }

  public void applyPrepend(Store store, Context context, SearchCriteria param, SearchCriteria donor) {
    Collection recips = (Collection) owner.getValue(donor);
    ListEditor editor = owner.getListEditor(context);
    List target = editor.getList();
    // Entries known to LIST_SUPPORT are removed first, then the new ones are inserted at index 0,
    // ahead of whatever remains.
    BugModel.LIST_SUPPORT.removeEntries(target);
    target.addAll(0, BugModel.LIST_SUPPORT.toEntries(recips));
    editor.commit();
  }
}
