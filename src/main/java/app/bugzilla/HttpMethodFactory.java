/*
 * Hands each method request to HttpMethods.create with the URL fixed at construction; the owning
 * client is kept with it.
 */
package app.bugzilla;

import org.apache.commons.httpclient.HttpMethodBase;

class HttpMethodFactory implements HttpMethodSource {
  final String url;
  final BugzillaClient owner;

  HttpMethodFactory(BugzillaClient owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public HttpMethodBase createMethod() {
    return HttpMethods.create(url);
  }
}
