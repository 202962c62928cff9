package app.bugzilla;

/** A component whose typed values a ValueResolutionTask resolves. */
public interface ResolutionOwner {
}
