package app.bugzilla;

import javax.swing.JComponent;

/** The details of a bug: the form registered for the context, else the connection's bug viewer. */
class BugDetailsView implements DetailsView {
  private final ArtifactView form;
  private final ViewRegistry views;

  BugDetailsView(ArtifactView form, ConnectionBugModel bugInfo, ViewRegistry views) {
    this.form = form;
    this.views = views;
  }

  public JComponent createComponent(Context context) {
    return (form != null ? form : views.viewer).createComponent(context);
  }
}
