/*
 * When detached, gives the slot the StateListener.NONE listener so later state changes reach no
 * earlier listener.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

class ControllerDetach extends Detach {
  final SlotOwner source;
  final ListenerSlot slot;

  ControllerDetach(SlotOwner source, ListenerSlot slot) {
    this.source = source;
    this.slot = slot;
  }
  
  protected void doDetach() {
    slot.setListener(StateListener.NONE);
  }
}
