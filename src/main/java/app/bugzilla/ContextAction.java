/*
 * Lets an action pick a file using the given action context.
 */
package app.bugzilla;

public interface ContextAction {
  void chooseFile(ActionContext context);
}
