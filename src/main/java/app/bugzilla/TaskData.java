/*
 * Collects what a store update writes: named value lists kept as search settings, an edit form,
 * page form values and named values. Both maps keep insertion order.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

/** What a store update writes: value lists, form or page values, named items. */
public class TaskData {
  public final Map<String, SearchSettings> searches = new java.util.LinkedHashMap<>();
  public FormState editForm;
  public FormState page = new FormState(Collections15.<String, String>hashMap());
  public final Map<String, String> namedValues = new java.util.LinkedHashMap<>();

  /**
   * Wraps the values as the sort order of a new SearchSettings and replaces any earlier list of
   * the same name.
   */
  public void addList(String name, java.util.List<String> values) {
    SearchSettings search = new SearchSettings(name);
    search.setSortOrder(values);
    searches.put(name, search);
  }

  public String toString() {
    // Shows only the names, e.g. "update [status][owner]".
    return "update " + searches.keySet() + namedValues.keySet();
  }
}
