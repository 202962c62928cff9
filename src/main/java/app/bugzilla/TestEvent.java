package app.bugzilla;

/** A connection test finished; getResult gives its TestResult. */
public interface TestEvent {
  Object getResult();
}
