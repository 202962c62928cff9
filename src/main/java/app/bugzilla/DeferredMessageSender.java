/*
 * Posts the message to the owner's target, with the owner state's suffix read at run time, not at
 * construction.
 */
package app.bugzilla;

class DeferredMessageSender implements Runnable {
  final String message;
  final MessagePoster owner;

  DeferredMessageSender(final MessagePoster owner, final String message) {
    this.owner = owner;
    this.message = message;
  }

  public void run() {
    owner.target.post(this.message + owner.state.suffix);
  }
}
