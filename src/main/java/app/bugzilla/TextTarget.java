package app.bugzilla;

/**
 * Takes text piece by piece. The config parser feeds its statement handlers through it: insert for
 * names and numbers, append for strings, appendChar for symbols.
 */
public interface TextTarget {
  void flush();

  void clear();

  void setLine(int y);

  void setOffset(int offset);

  void insert(String s);

  void append(String s);

  void replace(String s);

  void appendChar(char c);

  void newLine();

  void setEnabled(boolean enabled);

  /** A wrapper sends its text to the validator until it is given another sink; others have nothing to check. */
  default void setValidator(ValueListValidator validator) {
    if (this instanceof TextEditorWrapper)
      ((TextEditorWrapper) this).setSink(validator);
  }
}
