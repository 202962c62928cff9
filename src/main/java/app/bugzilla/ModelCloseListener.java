package app.bugzilla;

class ModelCloseListener extends ModelEventAdapter {
  final BugModelHolder model;

  ModelCloseListener(BugModelHolder model) {
    this.model = model;
  }

  public void onEvent(Event event) {
    EventKind kind = event.getKind();
    // Only CLOSED closes the model, then detaches its subscription.
    if (kind == EventKind.CLOSED) {
      model.close();
      model.subscription.detach();
    }
  }
}
