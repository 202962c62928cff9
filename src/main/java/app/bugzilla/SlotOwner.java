package app.bugzilla;

/** Something that puts its listener into a ListenerSlot for a while (see ControllerDetach). */
public interface SlotOwner {
}
