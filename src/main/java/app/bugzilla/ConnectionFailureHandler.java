/*
 * Shows a "Could not create connection" status with the exception message, then refreshes the
 * page's advanced-option state.
 */
package app.bugzilla;

class ConnectionFailureHandler implements ResultSink<Exception> {
  final NewConnectionPage owner;

  ConnectionFailureHandler(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void accept(final Exception e) {
    owner.showStatus(TextUtil.localize("Could not create connection: " + e.getMessage()), true);
    owner.refreshAdvancedState();
  }
}
