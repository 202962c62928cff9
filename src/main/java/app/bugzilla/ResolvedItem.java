package app.bugzilla;

/** A bug found for a node of a view. */
public interface ResolvedItem extends ItemHandle {
}
