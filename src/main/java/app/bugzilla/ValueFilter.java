package app.bugzilla;

/** Tells which item references count as a value. */
public interface ValueFilter {
  Boolean matches(ItemRef value);
}
