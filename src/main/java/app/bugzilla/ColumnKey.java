/*
 * Reads a named column from an issue's values, converted to the requested type, or for DbItem[]
 * resolved to the issues whose numbers appear in the texts.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

class ColumnKey extends DbItem {
  final String name;

  ColumnKey(String name) {
    this.name = name;
  }

  <T> T read(Issue issue, Class<T> type) {
    List<String> texts = issue.getValues().getList(name);
    if (type != DbItem[].class)
      return IssueSnapshot.convert(texts, type);
    List<DbItem> items = Collections15.arrayList();
    // Splitting "12, 34" at non-digit runs gives 12 and 34, and a leading separator gives an empty
    // token that is skipped; numbers the database does not know are dropped.
    for (String text : texts)
      for (String id : text.split("\\D+"))
        if (!id.isEmpty() && issue.getDatabase().getIssue(Integer.parseInt(id)) != null)
          items.add(issue.getDatabase().getIssue(Integer.parseInt(id)));
    return type.cast(items.toArray(new DbItem[0]));
  }
}
