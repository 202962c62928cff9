/*
 * Puts the bug's values for an attribute, joined by newlines, under the attribute's name; when
 * there are none it adds nothing and returns false.
 */
package app.bugzilla;

import java.util.*;

class AttributeLines {
  static boolean collect(ItemRef attribute, Map lines, Issue bug) {
    List<String> values = bug.getValues().getList(attribute.getName());
    if (values.isEmpty())
      return false;
    lines.put(attribute.getName(), String.join("\n", values));
    return true;
  }
}
