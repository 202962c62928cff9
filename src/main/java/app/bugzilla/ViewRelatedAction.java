/*
 * Lets the user pick one of the bug's See Also addresses and hands it to the browser.
 */
package app.bugzilla;

import java.util.List;

import javax.swing.Icon;

/** Opens one of the bug's See Also addresses in the web browser. */
class ViewRelatedAction implements ArtifactAction {
  private final BugzillaBugType type;
  private final Icon icon;
  private final String name;

  ViewRelatedAction(BugzillaBugType type, Icon icon, String name) {
    this.type = type;
    this.icon = icon;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Icon getIcon() {
    return icon;
  }

  public void perform(ActionParameters parameters) {
    // The choice list comes from the See Also store for the action's context, with the action's
    // name as the prompt.
    ExternalActions.browse(ExternalActions.choose(name, (List<String>) type.getBugInfo().seeAlso.get(parameters.getContext())));
  }
}
