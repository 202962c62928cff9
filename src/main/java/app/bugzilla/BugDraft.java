package app.bugzilla;

import java.util.*;

import org.apache.commons.httpclient.NameValuePair;
import org.almworks.util.Collections15;

/** A new bug on its way to the server: its local issue and the post_bug.cgi fields of its values. */
final class BugDraft {
  private static final List<String> LISTS = Collections15.arrayList("cc", "keywords", "dependson", "blocked");
  final Connection connection;
  final Issue item;
  final NameValuePair[] submitData;

  BugDraft(Issue item) {
    this.item = item;
    connection = item.getConnection();
    List<NameValuePair> fields = Collections15.arrayList();
    // Names starting with '#' stay local; post_bug.cgi takes a list as one comma list.
    for (Map.Entry<String, List<String>> e : item.getChanges().entrySet())
      if (!e.getKey().startsWith("#") && !e.getValue().isEmpty())
        for (String v : LISTS.contains(e.getKey()) ? Collections15.arrayList(String.join(", ", e.getValue())) : e.getValue())
          fields.add(new NameValuePair(e.getKey(), v));
    submitData = fields.toArray(new NameValuePair[fields.size()]);
  }

  static String idOf(Issue item) {
    return Integer.toHexString(System.identityHashCode(item));
  }

  Object getKey() {
    return idOf(item);
  }

  void prepare() throws ConnectorException {
    if (item.getId() != null)
      throw new ConnectorException("Bug already submitted", "This is bug " + item.getId() + ".");
  }
}
