package app.bugzilla;

/** How details are joined. */
public interface FormatOptions {
  String getSeparator();
}
