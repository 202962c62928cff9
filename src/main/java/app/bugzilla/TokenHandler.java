package app.bugzilla;

/** Receives the tokens of SourceScanner in order, between onStart and onFinish. */
public interface TokenHandler {
  void onStart();

  void onString(String s);

  void onNumber(String s);

  void onIdentifier(String s);

  void onSymbol(char c);

  void onFinish(boolean success);
}
