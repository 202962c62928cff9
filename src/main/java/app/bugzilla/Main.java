package app.bugzilla;

import javax.swing.SwingUtilities;

/**
 * The start: registers the services that the program's parts look up, loads the workspace and
 * opens the main window.
 */
public class Main {
  public static void main(String[] args) {
    Workspace workspace = new Workspace(Workspace.defaultFolder());
    SwingUtilities.invokeLater(() -> start(workspace).getFrame().setVisible(true));
  }

  public static MainWindow start(Workspace workspace) {
    ClientSettings clientSettings = new ClientSettings();
    workspace.loadClientSettings(clientSettings);
    ServiceLocator.register(Workspace.class, workspace);
    ServiceLocator.register(ClientSettings.class, clientSettings);
    ServiceLocator.register(ClientFactory.class, new ClientFactory());
    MainWindow window = new MainWindow(workspace);
    ServiceLocator.register(MainWindow.class, window);
    // Each job's actions and services are installed below.
    return window;
  }
}
