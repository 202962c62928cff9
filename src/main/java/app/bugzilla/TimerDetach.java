/*
 * Detach that stops the owner's reload timer and then removes this listener from it.
 */
package app.bugzilla;

import java.awt.event.ActionListener;

import org.almworks.util.detach.Detach;

class TimerDetach extends Detach {
  final ActionListener listener;
  final NewConnectionPage owner;

  TimerDetach(NewConnectionPage owner, ActionListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  protected void doDetach() {
    // The timer stops before the listener is removed, so no further firing reaches the page's
    // listener.
    owner.reloadTimer.stop();
    owner.reloadTimer.removeActionListener(listener);
  }
}
