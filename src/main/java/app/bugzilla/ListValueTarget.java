package app.bugzilla;

import java.util.List;

/** Applies values picked from a list to a field; for the CC list, the picked users leave it. */
public interface ListValueTarget extends ValueTarget {
  void setValues(Context context, List<String> values);
}
