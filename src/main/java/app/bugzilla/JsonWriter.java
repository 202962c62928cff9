/*
 * Wraps a TokenWriter and keeps two pieces of state: pending, whether a statement is open, and
 * depth, the block nesting level. Most writes open a statement first. ';' closes the open
 * statement, and braces open or close blocks at the current depth.
 */
package app.bugzilla;

class JsonWriter implements TokenOutput {
  private final TokenWriter out;
  boolean pending = false;
  private int depth = 0;

  public JsonWriter(TokenWriter out) {
    this.out = out;
  }

  public void writeName(String name) {
    flushPending();
    out.writeName(name);
  }

  public void writeString(String value) {
    flushPending();
    out.writeString(value);
  }

  public void writeRaw(String value) {
    flushPending();
    out.writeRaw(value);
  }

  public void writeChar(char c) {
    // A ';' does not open a statement, so a bare ';' with none open writes only the character.
    if (c != ';')
      flushPending();
    out.writeChar(c);
    // Example: '{' at depth 0 writes the brace, then openBlock raises depth to 1 and passes 1 to
    // the writer.
    if (c == '{')
      openBlock();
    else if (c == '}')
      closeBlock();
    else if (c == ';')
      endStatement();
  }

  public void flush() {
    out.flush();
  }

  public void writeBoolean(boolean value) {
    // True ends any open statement before it is written; false neither opens nor ends one.
    if (value)
      endStatement();
    out.writeBoolean(value);
  }

  private void closeBlock() {
    // The writer gets the depth before it is lowered, so the '}' that closes level 1 passes 1 and
    // leaves depth at 0.
    out.closeBlock(depth);
    depth--;
    assert depth >= 0;
  }

  private void endStatement() {
    if (!pending)
      return;
    out.endStatement();
    pending = false;
  }

  private void openBlock() {
    depth++;
    out.openBlock(depth);
  }

  private void flushPending() {
    // A statement opens once; later writes in it reuse it until endStatement clears pending.
    if (pending)
      return;
    out.beginStatement();
    pending = true;
  }
}
