/*
 * A request for one server page, sent by GET or by POST through a runner. It gathers name-value
 * parameters from query requests, and execute stores the runner's reply for getReply.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;
import org.apache.commons.httpclient.NameValuePair;

final class ServerRequest extends Request {
  final String page;
  final boolean post;
  private final List<NameValuePair> params = Collections15.arrayList();
  private final BaseRequestRunner runner;
  private String reply;

  ServerRequest(String page, boolean post, BaseRequestRunner runner) {
    this.page = page;
    this.post = post;
    this.runner = runner;
  }

  void apply(QueryRequest request) {
    params.addAll(request.params);
  }

  NameValuePair[] getParams() {
    return params.toArray(new NameValuePair[0]);
  }

  void execute() throws ConnectionException {
    reply = runner.send(this);
  }

  String getReply() {
    // Null until execute has succeeded.
    return reply;
  }
}
