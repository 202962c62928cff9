package app.bugzilla;

import java.util.*;

import org.apache.commons.httpclient.NameValuePair;
import org.almworks.util.Collections15;

/** A new bug on its way to the server: its local issue and the post_bug.cgi fields of its values. */
final class BugDraft {
  final Connection connection;
  final Issue item;
  final NameValuePair[] submitData;

  BugDraft(Issue item) {
    this.item = item;
    connection = item.getConnection();
    // The summary, the description and the other fields are collected first. Names starting with '#'
    // stay local; post_bug.cgi takes a list as one comma list.
    IssueFields collected = new IssueFields();
    for (Map.Entry<String, List<String>> e : item.getChanges().entrySet())
      if (!e.getKey().startsWith("#") && !e.getValue().isEmpty()) {
        String value = String.join(", ", e.getValue());
        if (e.getKey().equals(FieldId.SUMMARY.getName()))
          collected.setSummary(value);
        else if (e.getKey().equals(FieldId.NOTES.getName()))
          collected.setDescription(value);
        else
          collected.putExtraField(e.getKey(), value);
      }
    List<NameValuePair> fields = Collections15.arrayList();
    if (collected.getSummary() != null)
      fields.add(new NameValuePair(FieldId.SUMMARY.getName(), collected.getSummary()));
    if (collected.getDescription() != null)
      fields.add(new NameValuePair(FieldId.NOTES.getName(), collected.getDescription()));
    for (Object e : collected.getExtraFields().entrySet())
      fields.add(new NameValuePair((String) ((Map.Entry) e).getKey(), (String) ((Map.Entry) e).getValue()));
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
