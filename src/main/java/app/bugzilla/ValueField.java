package app.bugzilla;

/** A field that takes its value from parsed values (by its form name). */
public interface ValueField {
  void setValue(Context context, Values values);
}
