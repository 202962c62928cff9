package app.bugzilla;

/** Gives previews of attachments; bugs give none. */
public interface PreviewSource {
}
