package app.bugzilla;

/** A value read from a bug's editing context. */
public interface ValueKey {
  Object getValue(Context context);

  boolean hasValue(Context context);
}
