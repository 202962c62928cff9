/*
 * Supplies a list of requests through getRequests.
 */
package app.bugzilla;

import java.util.List;

interface RequestSink {
  List<Request> getRequests();
}
