package app.bugzilla;

import java.util.Collection;

import org.apache.commons.httpclient.NameValuePair;

/** The server calls of a sync. */
public interface IBugzillaQueries {
  Collection<Bug> loadBugs(Integer[] ids, Object progress);

  ValueHolder submitBug(NameValuePair[] fields) throws ConnectorException;
}
