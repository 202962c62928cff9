/*
 * Shows standard option-pane messages and runs a batch check of server addresses. checkServerUrls
 * reads the addresses from a text area and checks them one at a time on a background thread,
 * posting progress to the main window's status line. When the last check is done, it shows the
 * report on the Swing thread and, if any address failed, asks again with only the failed ones.
 */
package app.bugzilla;

import java.awt.Component;
import java.net.URL;

import javax.swing.*;

public final class Dialogs {
  private Dialogs() {
  }

  public static void showError(Component parent, String message, String title) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void showMessage(Component parent, String message, String title) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static boolean confirm(Component parent, String message, String title) {
    // Only Yes counts. No, or closing the dialog, returns false.
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }

  /**
   * Asks for server addresses, one a line, checks each in the background (progress on the status
   * line) and shows "OK" or the short message per address; the failed ones are asked for again.
   */
  public static void checkServerUrls(final Component parent, final ServerUrlInput input, String text, int count) {
    JTextArea area = new JTextArea(text, 4, 40);
    // Cancel, or closing the prompt, ends the check with nothing done.
    if (JOptionPane.showConfirmDialog(parent, new Object[] {input.getPromptText(count), new JScrollPane(area)},
      "Check Server Addresses", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    // Runs of whitespace that contain a line break act as one separator, so "a \n\n b" gives ["a",
    // "b"]. An empty text still yields one empty entry, which goes to parseUrl like any other.
    final String[] lines = area.getText().trim().split("\\s*\n\\s*");
    final MessagePoster monitor = new MessagePoster(ServiceLocator.get(MainWindow.class)::setStatus);
    final StringBuilder report = new StringBuilder(), failed = new StringBuilder();
    // shows the report when the last address is done
    final AbstractCounter steps = new IndexedActionHandler(new StepHost(value -> SwingUtilities.invokeLater(() -> {
      monitor.setSuffix("");
      monitor.setActivity("");
      showMessage(parent, value.toString(), "Check Server Addresses");
      // A failed address reopens the prompt with just the failed lines, counted by splitting that
      // text on newlines. The check therefore repeats until every address passes or the user
      // cancels.
      if (failed.length() > 0)
        checkServerUrls(parent, input, failed.toString(), failed.toString().split("\n").length);
    }), report));
    // The checks run off the Swing thread, in order. report and failed are filled here and read by
    // the final callback.
    new Thread(() -> {
      for (int i = 0; i < lines.length; i++) {
        monitor.setSuffix(" (" + (i + 1) + " of " + lines.length + ")");
        monitor.setActivity("Checking " + lines[i]);
        URL url = input.parseUrl(lines[i]);
        // An address that cannot be parsed is reported without calling verifyUrl. Otherwise
        // verifyUrl's null means OK, and any other result is the message shown.
        String error = url == null ? "not a valid address" : input.verifyUrl(url.toString(), monitor);
        report.append(lines[i]).append(": ").append(error == null ? "OK" : error).append('\n');
        if (error != null)
          failed.append(lines[i]).append('\n');
        // Passes the number of addresses left after this one, so the last address passes 0.
        steps.advance(lines.length - 1 - i);
      }
    }, "address check").start();
  }
}
