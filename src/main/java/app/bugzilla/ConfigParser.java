package app.bugzilla;

/** The parser that feeds statement handlers; a handler asks it to skip the rest of a statement. */
public interface ConfigParser {
  void skipStatement();
}
