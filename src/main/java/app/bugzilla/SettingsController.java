package app.bugzilla;

import java.awt.*;
import java.awt.event.*;
import java.io.IOException;
import java.util.List;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/**
 * The Connection Settings dialog of one connection: its settings page on a copy of the settings,
 * with Reload, Apply and Cancel. It gives the page its services and tells it of edits.
 */
class SettingsController implements ServiceContainer, EventSource {
  /** The dialog that ReloadAction reloads: this one. */
  final SettingsController panel = this;
  final ConfigService settingsForm;
  private final Connection connection;
  private final JDialog dialog;
  /** The page's handlers of SettingsEvents.UPDATED, the only event there is. */
  private final List<Refreshable> updated = Collections15.arrayList();
  ConnectionSettingsPanel page;

  SettingsController(Connection connection, Frame owner) {
    this.connection = connection;
    settingsForm = new ConfigService(Configuration.copy(connection.getConfiguration()));
    settingsForm.getSettings().addListener(() -> {
      for (Refreshable handler : updated)
        TaskQueue.UI.post(new TargetRunner(handler));
    });
    dialog = new JDialog(owner, Strings.title("Connection Settings: ") + connection.getName(), true);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(new JButton(new ReloadAction(this, "&Reload")));
    buttons.add(new JButton(action("&Apply", this::apply)));
    buttons.add(new JButton(action("Cancel", dialog::dispose)));
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        page.connectionTester.shutdown();
      }
    });
    reload(settingsForm.getSettings());
  }

  private static Action action(String name, final Runnable run) {
    return new NamedAction(name) {
      void execute(ActionContext context) {
        run.run();
      }
    };
  }

  static Action createAction(final MainWindow window) {
    return action("Connection &Settings...", () -> {
      Connection c = window.getSelectedConnection();
      if (c == null)
        Dialogs.showError(window.getFrame(), "Select a connection first.", Strings.title("Connection Settings"));
      else
        new SettingsController(c, window.getFrame()).dialog.setVisible(true);
    });
  }

  /** A new page on the settings; the old page's test and subscriptions end with it. */
  void reload(Configuration settings) {
    if (page != null) {
      page.connectionTester.shutdown();
      dialog.getContentPane().remove(page.getComponent());
    }
    updated.clear();
    page = new ConnectionSettingsPanel(settings, this, this);
    dialog.getContentPane().add(page.getComponent(), BorderLayout.CENTER);
    dialog.pack();
    // room for the test results, which are hidden until a test runs
    dialog.setSize(dialog.getWidth(), dialog.getHeight() + 160);
    dialog.setLocationRelativeTo(dialog.getOwner());
    page.ensureUrlEntered();
  }

  private void apply() {
    String title = Strings.title("Connection Settings");
    if (page.getDocumentHandler().getText().trim().length() == 0) {
      Dialogs.showError(dialog, "Please enter the URL of the Bugzilla server.", title);
      page.ensureUrlEntered();
      return;
    }
    try {
      page.resetSyncOptions();
      ConfigurationUtil.replace(connection.getConfiguration(), settingsForm.getSettings());
      connection.save();
      dialog.dispose();
    } catch (ApplyCancelledException e) {
      // declined: the dialog stays open for more edits or a test
    } catch (ConfigurationException e) {
      Dialogs.showError(dialog, e.getMessage(), e.getTitle());
    } catch (IOException e) {
      Dialogs.showError(dialog, "Cannot save the settings: " + e.getMessage(), title);
    }
  }

  public Object getService(Object role) {
    if (role == ConfigService.ROLE)
      return settingsForm;
    if (role == ProductService.ROLE)
      return new ProductService(settingsForm.getSettings());
    return role == ConnectionContext.class ? new ConnectionContext(connection) : null;
  }

  public void subscribe(DetachComposite life, Object event, final Refreshable handler) {
    if (event != SettingsEvents.UPDATED)
      return;
    updated.add(handler);
    life.add(new Detach() {
      protected void doDetach() {
        updated.remove(handler);
      }
    });
  }
}
