package app.bugzilla;

/** The value part of a viewer row, as renderers see it. */
public interface FieldView {
  /**
   * Sets what the row shows: rendered lines, or the key itself, meaning the renderer reads the
   * value with the key from the context. With update, the row is laid out again.
   */
  void setValue(ValueKey key, Object value, boolean update);

  Object getValue();

  Context getContext();

  void setText(String text);
}
