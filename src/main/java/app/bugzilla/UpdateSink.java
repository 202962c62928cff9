package app.bugzilla;

/** Where store updates go; await tells whether all queued ones are done within the time. */
public interface UpdateSink {
  boolean await(long msToWait);
}
