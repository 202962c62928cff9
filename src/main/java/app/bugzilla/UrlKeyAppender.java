/*
 * Records each URI with the owner, then appends the owner's extra query unless there is none, the
 * URI already contains it, or the URI is empty.
 */
package app.bugzilla;

import org.almworks.util.Log;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;

class UrlKeyAppender implements UrlRewriter {
  final BugSearch owner;

  UrlKeyAppender(final BugSearch owner) {
    this.owner = owner;
  }

  public URI rewriteUri(URI base, final URI uri) {
    if (uri == null) return uri;
    try {
      String s = uri.getURI();
      owner.rememberUrl(s);
      if (owner.extraQuery == null) return uri;
      if (s.indexOf(owner.extraQuery) >= 0) return uri;
      if (s.length() == 0) return uri;
      // The separator depends on an existing query, e.g. with extra query "k", "a?x=1" becomes
      // "a?x=1&k" and "a" becomes "a?k".
      s += s.indexOf('?') >= 0 ? '&' : '?';
      s += owner.extraQuery;
      return new URI(s, false);
    } catch (URIException e) {
      // On a parse failure the original URI is returned.
      Log.warn(e);
    }
    return uri;
  }
}
