package app.bugzilla;

import javax.swing.JTextField;

import org.almworks.util.detach.Lifespan;

final class PasswordBinding {
  private PasswordBinding() {
  }

  /** The password field shows and edits the "password" setting for as long as both exist. */
  static void bind(JTextField field, Configuration settings) {
    SettingsBindings.bindText(Lifespan.FOREVER, field, settings, "password", "");
  }
}
