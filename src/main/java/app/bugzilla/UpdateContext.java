package app.bugzilla;

/** What an UpdatingAction's update may do: enable, watch a model (update again when it changes), present. */
public interface UpdateContext {
  void setEnabled(boolean enabled);

  void watch(ReadableValueModel model);

  void putPresentation(String key, Object value);
}
