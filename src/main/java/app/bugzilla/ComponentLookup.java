package app.bugzilla;

/** The CategoryIndexSource a form's context is registered with. */
final class ComponentLookup {
  static final ComponentLookup INSTANCE = new ComponentLookup();
  private static final String KEY = "#categoryIndexSource";

  Object find(Context context) {
    return context.getRegistry().getField(KEY);
  }

  void register(Context context, CategoryIndexSource source) {
    context.register(KEY, source);
  }
}
