/*
 * Creates HTTP GET requests that follow redirects; the class has only static members and cannot be
 * instantiated.
 */
package app.bugzilla;

import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.GetMethod;

final class HttpMethods {
  private HttpMethods() {
  }

  public static HttpMethodBase create(String url) {
    GetMethod method = new GetMethod(url);
    method.setFollowRedirects(true);
    return method;
  }
}
