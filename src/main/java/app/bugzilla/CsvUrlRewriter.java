/*
 * Rewrites a URI so that its ctype parameter is csv.
 */
package app.bugzilla;

import org.almworks.util.Log;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;

final class CsvUrlRewriter implements UrlRewriter {
  public URI rewriteUri(URI base, URI uri) {
    // A null URI comes back as null.
    if (uri == null) return null;
    try {
      String src = uri.getURI();
      String dst = UrlUtil.replaceParameter(src, "ctype", "csv");
      // the same instance comes back when nothing had to be replaced
      if (dst == src) return uri;
      return new URI(dst, false);
    } catch (final URIException e) {
      Log.warn(e);
      return null;
    }
  }
}
