/*
 * Holds the HTTP name/value parameters of one query request as a list.
 */
package app.bugzilla;

import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

final class QueryRequest {
  final List<NameValuePair> params;

  QueryRequest(List<NameValuePair> params) {
    this.params = params;
  }
}
