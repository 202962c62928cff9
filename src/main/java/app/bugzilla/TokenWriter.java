/*
 * Takes the same write calls as TokenOutput, plus calls that mark statements, blocks opened and
 * closed at a depth, and flush.
 */
package app.bugzilla;

/** Takes tokens grouped into statements and blocks. */
public interface TokenWriter {
  void writeName(String name);

  void writeString(String value);

  void writeRaw(String value);

  void writeChar(char c);

  void flush();

  void writeBoolean(boolean value);

  void openBlock(int depth);

  void closeBlock(int depth);

  void beginStatement();

  void endStatement();
}
