package app.bugzilla;

/** The outcome of a connection test. */
public interface TestResult {
  boolean isSuccessful();
}
