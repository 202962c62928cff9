package app.bugzilla;

/**
 * A statement handler fed through a TextEditorWrapper. Each token goes to onX, which by default
 * passes it to handleX and then to handleValue and onValue; subclasses override the level they
 * match at, and anything they don't expect ends at onValue.
 */
public abstract class AbstractHandler {
  /** Attaching starts a new statement. */
  public void attach() {
    onStart();
  }

  public void detach() {
  }

  public abstract void onStart();

  public void insert(String s) {
    onIdentifier(s);
  }

  public void append(String s) {
    onString(s);
  }

  public void appendChar(char c) {
    onChar(c);
  }

  public void replace(String s) {
    onString(s);
  }

  public void flush() {
  }

  public void clear() {
    onStart();
  }

  public void setLine(int y) {
  }

  public void setOffset(int offset) {
  }

  public void newLine() {
  }

  public void setEnabled(boolean enabled) {
  }

  public void onChar(char c) {
    handleChar(c);
  }

  public void onIdentifier(String s) {
    handleName(s);
  }

  public void onString(String s) {
    handleString(s);
  }

  public void handleChar(char c) {
    handleValue(TokenType.SYMBOL, c);
  }

  public void handleName(String name) {
    handleValue(TokenType.NAME, name);
  }

  public void handleString(String s) {
    handleValue(TokenType.STRING, s);
  }

  protected void handleValue(TokenType type, Object value) {
    onValue(type, value);
  }

  protected void onValue(ParseToken token, Object value) {
  }
}
