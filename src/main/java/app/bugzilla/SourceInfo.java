package app.bugzilla;

/** The index of each product of a form's connection. */
public interface SourceInfo extends IndexSource {
}
