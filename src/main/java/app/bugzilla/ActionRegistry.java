package app.bugzilla;

/**
 * Where a bug type registers the editor panels it offers, by name: BugzillaBugType registers the
 * new-bug form under Strings.get("New bug form") (NewBugForm.registerNewBugAction), and the main
 * window's New Bug action finds it with getFactory.
 */
public interface ActionRegistry {
  void register(String name, Factory factory);

  Factory getFactory(String name);

  interface Factory {
    EditorPanel createPanel();
  }
}
