/*
 * Supplies the user strings that UserPickerModel filters by the typed text.
 */
package app.bugzilla;

import java.util.List;

public interface UserList {
  List<String> getUsers();
}
