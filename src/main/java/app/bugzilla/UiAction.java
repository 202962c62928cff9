/*
 * An artifact action that also supplies presentation values by key.
 */
package app.bugzilla;

public interface UiAction extends ArtifactAction {
  Object getPresentation(String key);
}
