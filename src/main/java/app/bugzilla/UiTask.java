package app.bugzilla;

import javax.swing.SwingUtilities;

/** A change handler whose work touches components, so it runs on the event thread. */
public abstract class UiTask extends ChangeHandler {
  public void onChange() {
    if (SwingUtilities.isEventDispatchThread())
      refreshPanels();
    else
      SwingUtilities.invokeLater(this::refreshPanels);
  }

  public abstract void refreshPanels();
}
