/*
 * Normalizes MIME types to trimmed lower case, using application/octet-stream when none is known,
 * including for unrecognized file names.
 */
package app.bugzilla;

import java.net.URLConnection;

final class ContentTypes {
  private ContentTypes() {
  }

  static String of(String type) {
    return type == null || type.trim().isEmpty() ? "application/octet-stream" : type.trim().toLowerCase();
  }

  /** The type a file's name suggests. */
  static String guess(String fileName) {
    return of(URLConnection.guessContentTypeFromName(fileName));
  }
}
