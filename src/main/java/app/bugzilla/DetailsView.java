package app.bugzilla;

/** The full view of a bug, for a window of its own. */
public interface DetailsView extends ArtifactView {
}
