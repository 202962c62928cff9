package app.bugzilla;

import javax.swing.JPanel;

/** Binds the dependency fields of a panel, and their bug descriptions, to the Context of the bug. */
final class PairedBinder {
  private PairedBinder() {
  }

  static void install(JPanel panel, final BugSelectionListener listener, final DependencyListModel model) {
    EventDispatch.put(panel, (life, context) -> {
      model.bind(life, context);
      listener.bind(life, context, model);
    });
  }
}
