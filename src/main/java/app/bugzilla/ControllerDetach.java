package app.bugzilla;

import org.almworks.util.detach.Detach;

class ControllerDetach extends Detach {
  final SlotOwner source;
  final ListenerSlot controller;

  ControllerDetach(SlotOwner source, ListenerSlot controller) {
    this.source = source;
    this.controller = controller;
  }
  
  /**
   * On detach the slot gets StateListener.NONE rather than null, so it always holds a listener.
   */
  protected void doDetach() {
    controller.setListener(StateListener.NONE);
  }
}
