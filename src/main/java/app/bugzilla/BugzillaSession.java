package app.bugzilla;

/** A logged-in (or anonymous) conversation with one Bugzilla server. */
public interface BugzillaSession {
  void login(Object user, Object password, Object unused) throws ConnectorException;

  void verify() throws ConnectorException;

  ProductListing getProductListing() throws ConnectorException;

  ProductListing getMetadata() throws ConnectorException;

  void close();

  default BugQuery createQuery() {
    return new BugQuery();
  }

  /** The number of bugs the buglist.cgi query lists; a server failure is thrown unchecked. */
  int countBugs(org.apache.commons.httpclient.NameValuePair[] query, LoadRequest request);
}
