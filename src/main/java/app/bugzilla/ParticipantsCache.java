package app.bugzilla;

/** The users taking part in a connection's bugs (unused by the viewer). */
public interface ParticipantsCache {
}
