package app.bugzilla;

/** The sink of a TextEditorWrapper that has none: it drops what it is given. */
class NullTextSink implements TextSink {
  public void attach() {
  }

  public void detach() {
  }

  public void flush() {
  }

  public void clear() {
  }

  public void setLine(int y) {
  }

  public void setOffset(int offset) {
  }

  public void insert(String s) {
  }

  public void append(String s) {
  }

  public void replace(String s) {
  }

  public void appendChar(char c) {
  }

  public void newLine() {
  }

  public void setEnabled(boolean enabled) {
  }
}
