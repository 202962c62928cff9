/*
 * Shows a link store's values for a context as one comma-joined line, or no lines when it is
 * empty.
 */
package app.bugzilla;

import java.util.*;

/** The ids of linked bugs, e.g. "12, 40". */
class LinksRenderer extends DefaultTextRenderer {
  LinksRenderer(Store linkSet) {
    super(linkSet, "");
  }

  protected List<String> lines(Object value, Context context) {
    String text = BugzillaBugType.formatCollection(store -> store.get(context), getStore());
    return text.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(text);
  }
}
