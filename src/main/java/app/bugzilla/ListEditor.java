/*
 * Gives a list to edit, and commits the edits made to it.
 */
package app.bugzilla;

import java.util.List;

public interface ListEditor {
  List getList();

  void commit();
}
