package app.bugzilla;

import java.io.IOException;

import javax.swing.*;

/** Opens the program's HTTP proxy setting (ConnectionSetup.installProxyButton). */
public class ProxyButton extends JButton {
  /** Asks for "host:port" (empty: no proxy), sets it in ClientSettings and saves it. */
  void editProxy() {
    ClientSettings settings = ServiceLocator.get(ClientSettings.class);
    String old = settings.getProxyHost() == null ? "" : settings.getProxyHost() + ":" + settings.getProxyPort();
    String text = JOptionPane.showInputDialog(this, "HTTP proxy (host:port, empty for none):", old);
    if (text == null)
      return;
    String[] hostPort = text.trim().split(":");
    try {
      settings.setProxy(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 80);
      ServiceLocator.get(Workspace.class).saveClientSettings(settings);
    } catch (NumberFormatException | IOException e) {
      Dialogs.showError(this, "Cannot set the proxy " + text + ": " + e.getMessage(), "HTTP Proxy");
    }
  }
}
