/*
 * Runs a query in the background and streams each parsed bug to a sink. call builds an XML request
 * through the owner, applies the query request and the owner's options, lets the owner prepare,
 * and executes it. It then reads the reply and parses every bug element, passing the owner's
 * "more" flag to each.
 */
package app.bugzilla;

import java.util.Iterator;

import org.almworks.util.RuntimeInterruptedException;
import org.jdom.Document;
import org.jdom.Element;

class BugListFetcher implements BackgroundTask2 {
  final String query;
  final QueryRequest request;
  final ResultSink sink;
  final BugSearch owner;

  BugListFetcher(final BugSearch owner, final String query, final QueryRequest request, final ResultSink sink) {
    this.owner = owner;
    this.query = query;
    this.request = request;
    this.sink = sink;
  }

  public Void call() {
    try {
      ServerRequest req = owner.createRequest(query, true, "xml");
      req.apply(request);
      req.apply(owner.requestOptions);
      owner.prepareRequest();
      req.execute();

      Document doc = owner.readDocument(req, query);

      boolean more = owner.hasMore(doc);
      for (Iterator iterator = doc.getRootElement().getChildren("bug").iterator(); iterator.hasNext();) {
        // Cancellation is checked before each bug, so a cancel stops delivery between bugs.
        owner.cancellation.check();
        Bug bug = owner.parseBug((Element) iterator.next(), more);
        sink.accept(bug);
      }

      return null;
    } catch (ConnectionException e) {
      // Checked failures are rethrown as runtime exceptions.
      throw new RuntimeConnectionException(e);
    } catch (InterruptedException e) {
      throw new RuntimeInterruptedException(e);
    }
  }

  public Object callAsObject() {
    return call();
  }
}
