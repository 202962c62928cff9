package app.bugzilla;

import org.apache.commons.httpclient.*;
import org.apache.commons.httpclient.cookie.CookiePolicy;

/** Makes the HTTP clients that talk to servers, with the program's proxy unless one is to be ignored. */
public class ClientFactory {
  private static final int TIMEOUT = 30000;

  public HttpClient createClient(ClientSettings settings, boolean ignoreProxy) {
    HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());
    client.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT);
    client.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT);
    client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
    if (settings != null && !ignoreProxy && settings.getProxyHost() != null)
      client.getHostConfiguration().setProxy(settings.getProxyHost(), settings.getProxyPort());
    return client;
  }
}
