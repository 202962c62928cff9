/*
 * Registers two clipboard menu actions, one for a bug's id and one for its web URL, and offers
 * helpers to copy text, open a browser, pick one of several strings and find the main frame. The
 * two actions exist in ActionMenu only after install runs. Each action computes its text from the
 * issue of the action's context when it is performed.
 */
package app.bugzilla;

import java.awt.*;
import java.awt.datatransfer.StringSelection;
import java.net.URI;
import java.util.List;
import java.util.function.Function;

import javax.swing.JOptionPane;

/** Actions that reach outside the program: the clipboard and the web browser. */
final class ExternalActions {
  static final String COPY_ID = "External.CopyId";
  static final String COPY_URL = "External.CopyUrl";

  static void install() {
    register(COPY_ID, "Copy ID", p -> new HashPrefixFormatter().format(p.getContext().getIssue().getId()));
    register(COPY_URL, "Copy URL", p -> bugUrl(p.getContext().getIssue()));
  }

  private static void register(String id, final String name, final Function<ActionParameters, String> text) {
    ActionMenu.register(id, new ArtifactAction() {
      public String getName() {
        return name;
      }

      public void perform(ActionParameters parameters) {
        copy(text.apply(parameters));
      }
    });
  }

  /**
   * Joins the normalized base URL, show_bug.cgi?id= and the bug id; a malformed base URL gives an
   * empty string.
   */
  static String bugUrl(Issue issue) {
    try {
      return BugzillaClient.normalizeUrl(issue.getConnection().getSettings().getBaseUrl()) + "show_bug.cgi?id=" + issue.getId();
    } catch (UrlException | java.net.MalformedURLException e) {
      return "";
    }
  }

  static void copy(String text) {
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
  }

  static void browse(String url) {
    // An empty string, such as a failed bugUrl, opens nothing.
    if (url == null || url.isEmpty())
      return;
    try {
      Desktop.getDesktop().browse(new URI(url));
    } catch (Exception | Error e) {
      JOptionPane.showMessageDialog(frame(), "Cannot open a web browser for\n" + url, "Open in Browser", JOptionPane.WARNING_MESSAGE);
    }
  }

  /** One of the options, asked of the user when there are several; null for none or on cancel. */
  static String choose(String title, List<String> options) {
    // Example: [] gives null and [x] gives x with no dialog; [x, y] asks the user, with x
    // preselected.
    if (options.size() < 2)
      return options.isEmpty() ? null : options.get(0);
    return (String) JOptionPane.showInputDialog(frame(), title, title, JOptionPane.PLAIN_MESSAGE, null, options.toArray(), options.get(0));
  }

  static java.awt.Frame frame() {
    return ServiceLocator.get(MainWindow.class).getFrame();
  }
}
