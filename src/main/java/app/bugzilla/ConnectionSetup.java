package app.bugzilla;

import java.awt.Component;
import java.awt.event.*;

import javax.swing.*;

/** What the wizard pages share: the proxy button, the page description, and making the connection. */
public final class ConnectionSetup {
  private ConnectionSetup() {
  }

  /** The main window's connection actions; the wizard also opens at start while there is no connection. */
  public static void install(final MainWindow window) {
    Action wizard = action("New Connection...", () -> new SetupWizard(window).show());
    window.addAction("Connection", wizard);
    window.getToolbar().add(wizard);
    window.addAction("Connection", action("Check Server Addresses...",
      () -> Dialogs.checkServerUrls(window.getFrame(), new BugzillaUrlPrompter(ServiceLocator.get(ProjectContext.class)), "", 1)));
    window.getFrame().addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        if (window.getWorkspace().getConnections().isEmpty())
          SwingUtilities.invokeLater(() -> new SetupWizard(window).show());
      }
    });
  }

  private static Action action(String name, final Runnable run) {
    return new AbstractAction(name) {
      public void actionPerformed(ActionEvent e) {
        run.run();
      }
    };
  }

  public static void installProxyButton(final ProxyButton button) {
    button.addActionListener(e -> button.editProxy());
  }

  public static Component createDescription(String text) {
    return new JLabel(text.startsWith("<html>") ? text : "<html>" + text);
  }

  /**
   * Checks the server as ConnectionTask does (connect, account, the edition's limits, products) in
   * the background; when that passes the connection is added to the workspace, onSuccess runs and
   * the wizard finishes, else onError gets the failure. Both run on the event thread.
   */
  public static void createConnection(final WizardContext context, ConnectionConfig config, final Runnable onSuccess,
    final ResultSink<Exception> onError)
  {
    // Every page builds its settings as a Configuration.
    final Configuration settings = (Configuration) config;
    // the context of a connection yet to be made: its settings and the program's services (proxy)
    final ConnectionTask task = new ConnectionTask(settings, new ConnectionContext(null) {
      <T> T get(Class<T> role) {
        return role == ConnectionConfig.class ? role.cast(settings) : ServiceLocator.get(role);
      }
    });
    task.entries = new ItemCollection();
    new Thread(() -> {
      task.run();
      SwingUtilities.invokeLater(() -> {
        try {
          if (task.status.getValue() != ConnectionState.SUCCESS)
            throw new Exception(task.errorMessage);
          Connection connection = ServiceLocator.get(Workspace.class).addConnection(settings);
          onSuccess.run();
          context.finish(connection);
        } catch (Exception e) {
          onError.accept(e);
        }
      });
    }, "connection setup").start();
  }
}
