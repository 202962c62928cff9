/*
 * A list value target that can also add one value text in a context.
 */
package app.bugzilla;

public interface ValueMutator extends ListValueTarget {
  void add(Context context, String value);
}
