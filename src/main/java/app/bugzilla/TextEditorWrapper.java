/*
 * TextTarget that forwards every call to a replaceable TextSink. A null sink is replaced by a
 * shared NullTextSink, so calls never reach a null sink.
 */
package app.bugzilla;

public class TextEditorWrapper implements TextTarget {
  private static final TextSink DEFAULT_SINK = new NullTextSink();

  private TextSink sink;

  public TextEditorWrapper(TextSink sink) {
    setSink(sink);
  }

  public TextEditorWrapper() {
    this(null);
  }

  public void flush() {
    sink.flush();
  }

  public void clear() {
    sink.clear();
  }

  public void setLine(int y) {
    sink.setLine(y);
  }

  public void setOffset(int offset) {
    sink.setOffset(offset);
  }

  public void insert(String s) {
    sink.insert(s);
  }

  public void append(String s) {
    sink.append(s);
  }

  public void replace(String s) {
    sink.replace(s);
  }

  public void appendChar(char c) {
    sink.appendChar(c);
  }

  public void newLine() {
    sink.newLine();
  }

  public void setEnabled(boolean enabled) {
    sink.setEnabled(enabled);
  }

  /**
   * The old sink is detached before the new one is attached. From the constructor the old sink is
   * null, so nothing is detached, and setting the same sink again detaches it and then reattaches
   * it.
   */
  public void setSink(TextSink newSink) {
    if (sink != null)
      sink.detach();
    sink = newSink == null ? DEFAULT_SINK : newSink;
    sink.attach();
  }
}
