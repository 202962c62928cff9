/*
 * open loads a value catalog on a background thread, then on the event thread bind builds the
 * stores, the edit controller and the component bindings, all tied to the life composite. Commit
 * runs submit, which validates the draft, copies its changes into a new issue in the connection's
 * database and starts a SubmitBugTask. A finished task comes back through submitted, and a server
 * refusal through reportProblem. close waits for a running task, then detaches life and disposes
 * the dialog. The panel also acts as the connection data, slot owner and mediator, and is stored
 * with the controller as client properties of the panel.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.util.*;

import javax.swing.*;
import javax.swing.text.PlainDocument;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/** The new-bug form's window: a draft bug of a connection; Commit checks it, stores it locally and submits it. */
class FormPanel implements EditorPanel, ControllerPanel, ConnectionData, SlotOwner, Mediator {
  /**
   * LISTS and NAMES are parallel arrays: index i pairs a field id with its form name, and bind
   * derives each store's flags from that index.
   */
  private static final FieldId[] LISTS = {FieldId.PRODUCT, FieldId.STATUS, FieldId.PRIORITY, FieldId.SEVERITY,
    FieldId.PLATFORM, FieldId.OPERATING_SYSTEM, FieldId.ASSIGNED_TO, FieldId.QA_CONTACT, FieldId.COMPONENT,
    FieldId.VERSION, FieldId.TARGET_MILESTONE, FieldId.KEYWORDS, FieldId.SUMMARY, FieldId.URL, FieldId.DEPENDS_ON, FieldId.BLOCKS};
  /** The form's names of LISTS. KEYWORDS (11) and the dependencies (14, 15) hold lists; after KEYWORDS, free text. */
  private static final String[] NAMES = {"product", "status", "priority", "severity", "platform", "operating_system",
    "assigned_to", "qa_contact", "component", "version", "milestone", "keywords", "summary", "url", "dependson", "blocked"};
  private final NewBugForm form;
  private final Map defaults;
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JLabel status = new JLabel();
  private final JButton commit = new JButton("Commit");
  private final DetachComposite life = new DetachComposite();
  private final Columns columns = new Columns();
  private Connection connection;
  private ItemEditController controller;
  private BugSystem system;
  private JDialog dialog;
  private SubmitBugTask running;

  /** defaults: by item kind, default values ("name=value" lines by field id); null for none. */
  FormPanel(NewBugForm form, Map defaults) {
    this.form = form;
    // A null defaults map becomes an empty one, so the property syncer always gets a map.
    this.defaults = defaults == null ? Collections15.emptyMap() : defaults;
    JButton cancel = new JButton("Cancel");
    JPanel south = new JPanel();
    south.add(status);
    south.add(commit);
    south.add(cancel);
    panel.add(form.getView());
    panel.add(south, BorderLayout.SOUTH);
    // A validation failure shows as a warning dialog, and the form stays open.
    commit.addActionListener(e -> {
      try {
        submit();
      } catch (ValidationFailedException ex) {
        JOptionPane.showMessageDialog(dialog, ex.getMessage(), "New Bug", JOptionPane.WARNING_MESSAGE);
      }
    });
    cancel.addActionListener(e -> close());
  }

  /** Loads the server's values off the event thread, then shows the form. */
  public void open(Connection connection, Component owner) {
    // Catalog loading can throw ConnectorException, so it runs on a new thread; every Swing step
    // is posted back with invokeLater.
    new Thread(() -> {
      try {
        ValueCatalog catalog = ValueCatalog.of(connection);
        SwingUtilities.invokeLater(() -> {
          bind(connection, catalog);
          dialog = new JDialog(SwingUtilities.getWindowAncestor(owner), "New Bug - " + connection.getName());
          dialog.setContentPane(panel);
          // The close box does nothing by itself; the listener routes it through close(), so it
          // waits for a submit and detaches just as Cancel does.
          dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
          dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
              close();
            }
          });
          dialog.pack();
          // Caps the packed size at 1100 by 720; e.g. a packed 1300 by 600 becomes 1100 by 600.
          dialog.setSize(Math.min(dialog.getWidth(), 1100), Math.min(dialog.getHeight(), 720));
          dialog.setLocationRelativeTo(owner);
          dialog.setVisible(true);
        });
      } catch (ConnectorException e) {
        // On a load failure only a message is shown; no dialog is built and bind never runs.
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, "Cannot load the products: " + e.getShortMessage()));
      }
    }).start();
  }

  void bind(Connection connection, ValueCatalog catalog) {
    this.connection = connection;
    system = new BugSystem(connection, new Loader(connection), false);
    Lifespan l = life.lifespan();
    List<Store> stores = Collections15.arrayList();
    for (int i = 0; i < LISTS.length; i++)
      stores.add(new EditableStore(NAMES[i], LISTS[i], i == 11 || i > 13, i < 12 ? catalog : null));
    // CC holds one text, so that ValueResolutionTask can add a user to it.
    stores.add(new EditableStore("cc", FieldId.CC, true, catalog) {
      protected Object toValue(List<String> strings) {
        // An empty list yields null rather than an empty value; e.g. [a, b] becomes one Value "a,
        // b".
        return strings.isEmpty() ? null : new Value(String.join(", ", strings));
      }
    });
    // Categories keep their strings as an item set, and this store is not registered with the
    // controller by name, unlike the field stores.
    Store relations = new Store("#categories", true) {
      protected Object toValue(List<String> strings) {
        return new ItemSet(strings);
      }
    };
    // The draft issue is built on the connection's database but not created in it; submit later
    // copies its changes into a real issue.
    controller = new ItemEditController(new Issue(connection.getDatabase(), null), l, stores, relations, panel, catalog);
    for (Store s : stores)
      controller.register(((EditableStore) s).field.getName(), s);
    new CommentExtension(FieldId.NOTES, "commentprivacy").install(controller);
    ComponentLookup.INSTANCE.register(controller, catalog);
    // Stores the controller and this data object as client properties of the panel, so they can be
    // reached from the component.
    ControllerAccess.CONTROLLER_PROPERTY.putClientValue(panel, controller);
    ControllerAccess.DATA_PROPERTY.putClientValue(panel, this);
    l.add(new PanelDetacher(this, panel));
    // Without a product limit the array is empty, so isRestricted is false; e.g. products {A, B}
    // give a restricted mode with those ids.
    final String[] products = connection.getSettings().isProductLimited() ? connection.getSettings().getProducts() : new String[0];
    columns.setValue(new DisplayMode() {
      public boolean isRestricted() {
        return products.length > 0;
      }

      public String[] getIds() {
        return products;
      }
    });
    JComponent view = form.getView();
    EventDispatch.bindAll(l, controller, view);
    ComboAttacher.attachAll(l, controller, view);
    for (String name : new String[] {"summary", "url"})
      FormUtils.setDocument(l, ComponentNames.find(view, name), (PlainDocument) controller.getStore(name).getModel(l, controller, PlainDocument.class));
    ComponentNames.find(view, "reporter").setText(connection.getSettings().getUser());
    // The syncer gets the product store (index 0, since PRODUCT is first in LISTS), the controller
    // and the defaults map, and listens to the controller while life lasts.
    controller.addListener(l, (Refreshable2) new ItemPropertySyncer(new BugFormModel(controller, (EditableStore) stores.get(0)), controller, defaults));
    // The form view's own detach ends together with life.
    l.add(form.getDetach());
  }

  /** Checks the form, then creates the bug in the local store and starts submitting it. */
  SubmitBugTask submit() throws ValidationFailedException {
    Issue draft = controller.getIssue();
    ValueCatalog catalog = controller.getCatalog();
    new FieldValidator(catalog.resolver(FieldId.SUMMARY), catalog.resolver(FieldId.NOTES), catalog.resolver(FieldId.PRODUCT), catalog)
      .validate(draft, Collections15.emptyMap(), (EditedValues) ComponentContexts.get(ComponentNames.find(form.getView(), "summary")), false);
    // Only the first catalog warning is reported, because the loop throws on it before any issue
    // is created.
    for (ValidationWarning warning : catalog.check(draft.getValues()))
      throw new ValidationFailedException(warning.getTitle() + ": " + warning.getMessage());
    // The real issue is created only after every check passed, and it gets each changed field's
    // values from the draft.
    final Issue issue = connection.getDatabase().createIssue();
    for (Map.Entry<String, List<String>> e : draft.getChanges().entrySet())
      issue.setValues(e.getKey(), e.getValue());
    running = new SubmitBugTask(new BugDraft(issue), this);
    running.setListener(new StateListener() {
      public void finished(SubmitTaskBase task) {
        // The finish notification hops to the event thread with invokeLater before any Swing state
        // is touched.
        SwingUtilities.invokeLater(() -> submitted(issue));
      }
    });
    // The task joins life, so detaching life on close reaches it as well.
    life.add(new ControllerDetach(this, running));
    // Commit stays disabled while the task runs; submitted turns it back on.
    commit.setEnabled(false);
    status.setText(running + "...");
    running.start();
    return running;
  }

  private void submitted(Issue issue) {
    running = null;
    commit.setEnabled(true);
    MainWindow window = ServiceLocator.get(MainWindow.class);
    // Only an issue that got an id, with a main window to show it in, closes the form. Otherwise
    // the form stays open with Commit enabled again.
    if (issue.getId() != null && window != null) {
      close();
      window.showIssue(issue);
      window.setStatus("Bug " + issue.getId() + " submitted");
    }
  }

  /** Closing waits (at most the task's timeout) for a running submit, then ends the bindings. */
  void close() {
    try {
      // Waits for a running submit before detaching life, so the task is not detached mid-run. An
      // interrupt restores the thread's flag, and closing carries on.
      if (running != null)
        running.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    life.detach();
    if (dialog != null)
      dialog.dispose();
  }

  public BugBox getBugBox() {
    return new BugBox() {
      public ValueModel getChangeModel() {
        // Each call wraps the draft's changes as they are now in a new value model.
        return ValueModel.create(controller.getIssue().getChanges(), false);
      }

      public Columns getColumns() {
        return columns;
      }
    };
  }

  public Connection getConnection() {
    return connection;
  }

  public BugSystem getSystem() {
    return system;
  }

  public void reportError(ConnectorException error) {
    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(dialog, error.getUserMessage()));
  }

  /** The server refused the bug: it leaves the local store, the form stays open to be fixed. */
  public void reportProblem(Object problem, Object source) {
    // The source is the BugDraft that submit created. Its issue is removed from the database on
    // the calling thread, while the label and the dialog are updated on the event thread.
    Issue issue = ((BugDraft) source).item;
    issue.getDatabase().removeIssue(issue);
    SwingUtilities.invokeLater(() -> {
      markProblem(issue, true);
      status.setText("Not submitted");
      JOptionPane.showMessageDialog(dialog, ((SubmitProblem) problem).getMessage());
    });
  }

  public void markProblem(Object key, boolean problem) {
    // The key is not used: the single status label carries the mark, red for a problem and back to
    // the inherited color otherwise.
    status.setForeground(problem ? Color.RED : null);
  }

  public RunContext getRunContext() {
    // Fields are looked up in the controller's registry by the string form of the key.
    return key -> controller.getRegistry().getField(String.valueOf(key));
  }

  public void checkCancelled() {
    // Once life has ended, because the form closed, work asking this panel is stopped with
    // SyncCancelledException.
    if (life.lifespan().isEnded())
      throw new SyncCancelledException();
  }

  /** The Bug menu's New Bug: the form the selected connection's bug type registered. */
  static void install(final MainWindow window) {
    window.addAction("Bug", new AbstractAction("New Bug...") {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        Connection c = window.getSelectedConnection();
        if (c == null)
          JOptionPane.showMessageDialog(window.getFrame(), "Select a connection first.");
        else
          ViewRegistry.of(c).getType().getPanels().getFactory(Strings.get("New bug form")).createPanel().open(c, window.getFrame());
      }
    });
  }
}
