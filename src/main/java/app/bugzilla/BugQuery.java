/*
 * Keeps URL parameters in insertion order. Duplicates are kept, so calling setLimit twice adds two
 * limit parameters.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;
import org.apache.commons.httpclient.NameValuePair;

/** A query of buglist.cgi: the parameters of its URL. */
class BugQuery {
  private final List<NameValuePair> params = Collections15.arrayList();

  void add(String name, String value) {
    params.add(new NameValuePair(name, value));
  }

  void setLimit(int limit) {
    add("limit", String.valueOf(limit));
  }

  NameValuePair[] getUrl() {
    return params.toArray(new NameValuePair[0]);
  }
}
