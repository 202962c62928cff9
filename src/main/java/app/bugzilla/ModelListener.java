package app.bugzilla;

/** Told when a model changes. */
public interface ModelListener {
  void onChange();
}
