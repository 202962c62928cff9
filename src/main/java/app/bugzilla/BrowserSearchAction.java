/*
 * Swing action that opens the component's text as a search through a BrowserOpener looked up from
 * the component's context. When there is no opener, or open throws BrowserException, it shows a
 * BrowserDialog with the text as its URL instead.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

import org.almworks.util.Log;

final class BrowserSearchAction extends AbstractAction {
  final JTextComponent textComponent;

  BrowserSearchAction(String name, JTextComponent component) {
    super(name);
    textComponent = component;
  }

  /**
   * An ActionException inside the try is only logged, and no dialog appears in that case.
   */
  public void actionPerformed(ActionEvent e) {
    String searchString = textComponent.getText();
    try {
      final ActionContext context = new ComponentActionContext(textComponent);
      final BrowserOpener opener = (BrowserOpener) context.lookup(BrowserOpener.ROLE);
      boolean handled = false;
      if (opener != null)
        try {
          opener.open(searchString, BrowserTarget.SEARCH);
          handled = true;
        } catch (BrowserException e1) {
          // failed, fall back to showing the dialog
        }
      // handled stays false when the opener is null or its open call failed.
      if (!handled) {
        // show dialog
        BrowserDialog dialog = new BrowserDialog();
        dialog.setUrl(searchString, false);
        dialog.setTexts(Strings.actionName("Open Browser"), Strings.message("Failed to open browser"));
        dialog.show();
      }
    } catch (ActionException ex) {
      Log.warn("Cannot start search", ex);
    }
  }
}
