/*
 * Loads bugs from the server in chunks of CHUNK ids and submits new bugs. When the progress object
 * is a download owner, each chunk reports its bug ids and the fraction done so far.
 */
package app.bugzilla;

import java.util.*;

import org.apache.commons.httpclient.NameValuePair;
import org.almworks.util.Collections15;

import lombok.SneakyThrows;

/** The server calls of a sync; bugs load in chunks so progress counts them. */
public class Loader implements IBugzillaQueries {
  static final int CHUNK = 10;
  static final int SUBMITTED = 1;
  private final ServerConnection connection;

  public Loader(ServerConnection connection) {
    this.connection = connection;
  }

  @SneakyThrows(ConnectorException.class)
  public Collection<Bug> loadBugs(Integer[] ids, Object progress) {
    ProgressHandle handle = progress instanceof DownloadOwner ? ((DownloadOwner) progress).downloadStarted(ids.length) : null;
    List<Bug> bugs = Collections15.arrayList();
    for (int i = 0; i < ids.length; i += CHUNK) {
      // The min caps the last chunk; for example, 25 ids load as 10, 10 and 5.
      Collection<Bug> part = connection.getClient().loadBugs(Arrays.copyOfRange(ids, i, Math.min(ids.length, i + CHUNK)), null);
      bugs.addAll(part);
      if (handle != null) {
        for (Bug bug : part)
          handle.addItem("#" + bug.getId());
        // The fraction counts the bugs returned, so it stays below 1 if the server returns fewer
        // bugs than were asked for.
        handle.setProgress((double) bugs.size() / ids.length, null);
      }
    }
    return bugs;
  }

  public ValueHolder submitBug(NameValuePair[] fields) throws ConnectorException {
    // Wraps the server's submit result together with the SUBMITTED marker.
    return new ValueHolder(connection.getClient().submitBug(fields), null, SUBMITTED);
  }
}
