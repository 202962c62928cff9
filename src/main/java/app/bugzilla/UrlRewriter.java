/*
 * Produces a URI from a base URI and another URI.
 */
package app.bugzilla;

import org.apache.commons.httpclient.URI;

interface UrlRewriter {
  URI rewriteUri(URI base, URI uri);
}
