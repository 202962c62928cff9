/*
 * Stops the service on every event, whatever its kind, unlike the close listener that checks for
 * CLOSED.
 */
package app.bugzilla;

class ServiceStopListener extends ModelEventAdapter {
  final Service service;
  final BugModelHolder model;

  ServiceStopListener(BugModelHolder model, Service service) {
    this.model = model;
    this.service = service;
  }

  public void onEvent(Event event) {
    service.stop();
  }
}
