/*
 * Converts a bug to the text of its id, and any other object through String.valueOf.
 */
package app.bugzilla;

import java.util.function.Function;

final class BugConvertors {
  static final Function<Object, String> TO_ID = o -> o instanceof Issue ? String.valueOf(((Issue) o).getId()) : String.valueOf(o);
}
