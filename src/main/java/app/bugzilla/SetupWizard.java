/*
 * Builds a modal tabbed dialog from three wizard pages and serves as their context and object
 * factory. Each tab holds its page's description above the page's component. The constructor
 * registers the wizard as WizardContext, creates the pages in tab order, wires focus, Escape and
 * close handling, and sizes the dialog. show then opens the dialog with the selected page focused.
 * finish closes it, posts a status message and selects the new connection.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.awt.event.*;
import java.lang.reflect.Constructor;
import java.util.*;

import javax.swing.*;

import org.almworks.util.Collections15;

/**
 * The new-connection wizard: a dialog with one tab per page (welcome page, public project, sandbox).
 * It is the pages' WizardContext, and the container that makes the welcome page.
 */
public class SetupWizard implements WizardContext, ComponentContainer {
  private final Map<Class<?>, Object> roles = Collections15.hashMap();
  private final MainWindow window;
  private final JDialog dialog;
  final JTabbedPane tabs = new JTabbedPane(JTabbedPane.LEFT);
  private final List<WizardPage> pages;

  public SetupWizard(MainWindow window) {
    this.window = window;
    dialog = new JDialog(window.getFrame(), "New Connection", true);
    // Registered before the pages are made, so anything built through instantiate while they are
    // created can receive this wizard.
    register(WizardContext.class, this);
    pages = List.of(new WelcomePageSupplier(this).createWelcomePage(), PublicBugzillaForm.createPanelFactory(this).createPage(),
      SandboxPanel.createPanelFactory(this).createPage());
    for (WizardPage page : pages) {
      JPanel content = new JPanel(new BorderLayout(0, 12));
      content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      content.add(page.getDescription(), BorderLayout.NORTH);
      content.add(page.getComponent(), BorderLayout.CENTER);
      String title = page.getTitle();
      // This is the index after the first '&', or 0 when the title has none. For example,
      // "&Public" gives 1, so the tab's mnemonic is P.
      int mnemonic = title.indexOf('&') + 1;
      tabs.addTab("<html><center>" + title.replace("&", ""), content);
      if (mnemonic > 0)
        tabs.setMnemonicAt(tabs.getTabCount() - 1, Character.toUpperCase(title.charAt(mnemonic)));
    }
    // Tabs were added in list order, so tab and page indexes match and getPage returns the newly
    // selected page.
    tabs.addChangeListener(e -> getPage().focusDefault());
    dialog.getContentPane().add(tabs);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(), KeyStroke.getKeyStroke("ESCAPE"),
      JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Escape, the close button and finish all dispose the dialog, which fires windowClosed, so
    // each page is disposed on every one of these paths.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        for (WizardPage page : pages)
          page.dispose();
      }
    });
    dialog.pack();
    dialog.setSize(Math.max(dialog.getWidth(), 820), Math.max(dialog.getHeight(), 560));
    dialog.setLocationRelativeTo(window.getFrame());
  }

  public WizardPage getPage() {
    return pages.get(tabs.getSelectedIndex());
  }

  public void show() {
    getPage().focusDefault();
    dialog.setVisible(true);
  }

  public void finish(Connection connection) {
    dialog.dispose();
    new MessagePoster(window::setStatus).setActivity("Connection " + connection.getName() + " created");
    // after the tree has it (Workspace fires later on the event thread)
    SwingUtilities.invokeLater(() -> window.selectConnection(connection));
  }

  public void register(Class<?> role, Object implementation) {
    roles.put(role, implementation);
  }

  /** Calls the type's constructor with the registered object (or ServiceLocator's service) for each parameter. */
  public Object instantiate(Class<?> type, String name) {
    try {
      Constructor<?> constructor = type.getConstructors()[0];
      Class<?>[] types = constructor.getParameterTypes();
      Object[] args = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        // The check uses containsKey, so a role registered as null is passed as null. A Class
        // found in either place is built recursively, named, for example, "page.SettingsView", and
        // stored in roles, so later requests share that one instance.
        Object o = roles.containsKey(types[i]) ? roles.get(types[i]) : ServiceLocator.getService(types[i]);
        if (o instanceof Class)
          roles.put(types[i], o = instantiate((Class<?>) o, name + "." + types[i].getSimpleName()));
        args[i] = o;
      }
      Object result = constructor.newInstance(args);
      if (result instanceof WizardPage)
        ((WizardPage) result).getComponent().setName(name);
      return result;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot make " + name, e);
    }
  }
}
