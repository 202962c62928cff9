/*
 * Swing action that runs the component's text as a search through a SearchRunner, against the
 * target of a SearchContext. Both are looked up from the component's context.
 */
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
      ActionContext context = new ComponentActionContext(textComponent);
      SearchRunner runner = (SearchRunner) context.lookup(SearchRunner.ROLE);
      SearchTarget target = ((SearchContext) context.lookup(SearchContext.ROLE)).getTarget();
      // A null target ends the action quietly. An ActionException from the lookups is only logged.
      if (target == null) return;
      runner.search(textComponent.getText(), target, null);
    } catch (ActionException ex) {
      Log.warn("Cannot start search", ex);
    }
  }
}
