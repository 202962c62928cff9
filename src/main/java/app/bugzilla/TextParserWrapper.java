package app.bugzilla;

import java.text.ParseException;

/**
 * Scans the text given at construction and writes what it finds to the output through a
 * JsonWriter.
 */
public class TextParserWrapper {
  private final SourceScanner scanner;

  public TextParserWrapper(String text) {
    scanner = new SourceScanner(text);
  }

  public void parse(OutputSink output) throws ParseException {
    scanner.scan(new JsonWriter(output));
  }
}
