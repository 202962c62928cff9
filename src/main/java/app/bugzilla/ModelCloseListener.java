/*
 * Reacts only to CLOSED events, first closing the model and then detaching the model's
 * subscription; all other event kinds are ignored.
 */
package app.bugzilla;

class ModelCloseListener extends ModelEventAdapter {
  final BugModelHolder model;

  ModelCloseListener(BugModelHolder model) {
    this.model = model;
  }

  public void onEvent(Event event) {
    if (event.getKind() == EventKind.CLOSED) {
      model.close();
      model.subscription.detach();
    }
  }
}
