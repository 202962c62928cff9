package app.bugzilla;

import javax.swing.Action;

/** The keyboard shortcut of an action: the letter after "&" in its name. */
final class ActionShortcuts {
  private final String name;

  private ActionShortcuts(String name) {
    this.name = name;
  }

  static ActionShortcuts forAction(String name) {
    return new ActionShortcuts(name);
  }

  void install(Action action) {
    int amp = name.indexOf('&');
    if (amp >= 0 && amp + 1 < name.length())
      action.putValue(Action.MNEMONIC_KEY, (int) Character.toUpperCase(name.charAt(amp + 1)));
  }
}
