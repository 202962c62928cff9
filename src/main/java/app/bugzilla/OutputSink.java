package app.bugzilla;

/** The end of the parse chain: what TextParserWrapper writes the script into. */
public interface OutputSink extends TokenWriter {
}
