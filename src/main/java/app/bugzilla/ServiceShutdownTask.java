/*
 * Stops the held service each time refresh is called.
 */
package app.bugzilla;

class ServiceShutdownTask implements Refreshable2 {
  final Service service;
  final BugModelHolder model;

  ServiceShutdownTask(BugModelHolder holder, Service service) {
    model = holder;
    this.service = service;
  }

  public void refresh() {
    service.stop();
  }
}
