package app.bugzilla;

/**
 * A token handler that writes what it receives: names, strings, numbers as raw text and symbols as
 * characters; the end of input writes whether scanning succeeded.
 */
public interface TokenOutput extends TokenHandler {
  void writeName(String name);

  void writeString(String value);

  void writeRaw(String value);

  void writeChar(char c);

  void writeBoolean(boolean value);

  default void onStart() {
  }

  default void onString(String s) {
    writeString(s);
  }

  default void onNumber(String s) {
    writeRaw(s);
  }

  default void onIdentifier(String s) {
    writeName(s);
  }

  default void onSymbol(char c) {
    writeChar(c);
  }

  default void onFinish(boolean success) {
    writeBoolean(success);
  }
}
