package app.bugzilla;

import java.text.ParseException;

public class TextParserWrapper {
  private final SourceScanner parser;

  public TextParserWrapper(String text) {
    parser = new SourceScanner(text);
  }

  public void parse(OutputSink output) throws ParseException {
    // Scan events are written through a JsonWriter into output, and a ParseException reaches the
    // caller.
    JsonWriter jsonWriter = new JsonWriter(output);
    parser.scan(jsonWriter);
  }
}
