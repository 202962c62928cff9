package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

import org.almworks.util.Log;

final class SearchAction extends AbstractAction {
  final JTextComponent textComponent;

  SearchAction(String actionName, JTextComponent component) {
    super(actionName);
    textComponent = component;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      ActionContext connection = new ComponentActionContext(textComponent);
      SearchRunner handler = (SearchRunner) connection.lookup(SearchRunner.ROLE);
      SearchTarget handle = ((SearchContext) connection.lookup(SearchContext.ROLE)).getTarget();
      // Without a search target there is nothing to search in, so the action ends quietly. Lookup
      // failures arrive as ActionException and are only logged.
      if (handle == null) return;
      handler.search(textComponent.getText(), handle, null);
    } catch (ActionException ex) {
      Log.warn("Cannot start search", ex);
    }
  }
}
