/*
 * Builds a URL from the selected connection's base URL, the target page and the encoded text, then
 * opens it in the desktop browser.
 */
package app.bugzilla;

import java.awt.Desktop;
import java.net.*;
import java.nio.charset.StandardCharsets;

class BrowserOpener {
  static final Object ROLE = BrowserOpener.class;
  private final MainWindow window;

  BrowserOpener(MainWindow window) {
    this.window = window;
  }

  void open(String text, BrowserTarget target) throws BrowserException {
    Connection connection = window.getSelectedConnection();
    try {
      if (connection == null)
        throw new IllegalStateException("No connection is selected");
      // The text is UTF-8 form-encoded, so "a b" is appended as "a+b".
      URI uri = new URI(connection.getSettings().getBaseUrl() + target.page + URLEncoder.encode(text, StandardCharsets.UTF_8));
      if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        throw new UnsupportedOperationException("No browser can be opened on this system");
      Desktop.getDesktop().browse(uri);
    } catch (Exception e) {
      throw new BrowserException("Cannot open " + text + " in a browser", e);
    }
  }
}
