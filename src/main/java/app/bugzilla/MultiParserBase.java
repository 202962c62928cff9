package app.bugzilla;

/** Holds the three indexed-list handlers of a parser; reset makes them anew. */
public abstract class MultiParserBase implements ParseCallback {
  protected TextSink firstParser;
  protected TextSink secondParser;
  protected TextSink thirdParser;

  protected abstract void reset();
}
