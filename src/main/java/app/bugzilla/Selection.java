/*
 * A selection that can be given as a list of strings.
 */
package app.bugzilla;

import java.util.List;

public interface Selection {
  List<String> toList();
}
