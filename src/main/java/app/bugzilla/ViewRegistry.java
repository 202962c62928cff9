/*
 * Keeps one registry per connection, each holding the bug type and viewer made for it, and builds
 * the Swing component that shows one bug. of() creates the registry lazily under a lock, install()
 * wires the main window to it, and createComponent() ends the previous bug's lifespan before
 * building the new view, so listeners tied to an older Context stop.
 */
package app.bugzilla;

import java.awt.*;
import java.util.*;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifecycle;

/** A connection's bug type and viewer; each shown bug's Context ends when the next is shown. */
public class ViewRegistry {
  /**
   * Static and never cleared here, so each connection keeps its registry for the life of the
   * program.
   */
  private static final Map<Connection, ViewRegistry> registries = Collections15.hashMap();
  final Connection connection;
  final Services services = new Services(this);
  final FieldMetadata metadata = new FieldMetadata();
  MetaInfoViewer viewer;
  private BugzillaBugType type;
  private final Lifecycle life = new Lifecycle();

  private ViewRegistry(Connection connection) {
    this.connection = connection;
  }

  /** The registry is kept before the bug type is made, as the type finds it through the connection. */
  static synchronized ViewRegistry of(Connection connection) {
    ViewRegistry r = registries.get(connection);
    if (r == null) {
      registries.put(connection, r = new ViewRegistry(connection));
      // The action ids given here become the type's important actions, shown as toolbar buttons in
      // createComponent.
      r.type = new BugzillaBugType(connection, Arrays.asList("Edit.EditArtifact", "ArtifactAction.AddComment", "ArtifactAction.AttachFile"),
        null, null, new MetaInfoStore(), connection.getDatabase()::getIssue, new ConnectionBugModel(), () -> {
          WrappingTextArea field = new WrappingTextArea();
          field.setupAsLabel();
          return field;
        }, ActionMenu.TYPED_VALUES);
      // This viewer is made once per registry and used by the view actions; createComponent makes
      // a separate viewer for each shown bug.
      r.viewer = (MetaInfoViewer) r.type.createViewer(ViewContext.MAIN);
    }
    return r;
  }

  BugzillaBugType getType() {
    return type;
  }

  static void install(final MainWindow window) {
    // Each bug the window shows is built by the registry of that bug's own connection.
    window.setViewerFactory(issue -> of(issue.getConnection()).createComponent(issue));
    window.addAction("Bug", new AbstractAction(LocalizationUtils.expandTerms("Open $(app.term.Artifact) by Id...")) {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // With no connection selected, the menu item does nothing.
        if (window.getSelectedConnection() != null)
          ProductListener.open(window.getFrame(), of(window.getSelectedConnection()));
      }
    });
  }

  JComponent createComponent(Issue issue) {
    // Ending the lifespan here is what detaches everything bound to the previously shown bug's
    // Context.
    life.cycle();
    Context context = new Context(issue, life.lifespan(), type.getBugInfo().getStores());
    ActionParameters parameters = new ActionParameters(context, null);
    BugItemNode node = new BugItemNode(issue, FieldId.SUMMARY.getName(), null, new HashPrefixFormatter().format(issue.getId()), false, null, null, 1);
    JToolBar bar = node.createToolbar();
    bar.setComponentPopupMenu(node.createMenu());
    // Ids that ActionMenu cannot find are skipped rather than shown as dead buttons; all buttons
    // share one ActionParameters built on this Context.
    for (String id : type.getImportantActions()) {
      ArtifactAction action = ActionMenu.find(id);
      if (action == null)
        continue;
      JButton button = new JButton(action.getName());
      button.addActionListener(e -> action.perform(parameters));
      bar.add(button);
    }
    ActionMenu menu = type.getActions();
    if (!menu.isEmpty()) {
      JButton actions = new JButton("Actions");
      // The popup opens under the button, at its left edge and a y offset equal to its height.
      actions.addActionListener(e -> menu.createPopup(parameters).show(actions, 0, actions.getHeight()));
      bar.add(actions);
    }
    JPanel root = new WidthPanel();
    // The summary sits above, and the toolbar plus field viewer fill the rest of the panel.
    root.add(type.createSummary(ViewContext.MAIN).createComponent(context), BorderLayout.NORTH);
    JComponent body = type.createViewer(ViewContext.MAIN).createComponent(context);
    body.setBorder(BorderFactory.createEmptyBorder(4, 6, 6, 6));
    JPanel center = new JPanel(new BorderLayout());
    center.add(bar, BorderLayout.NORTH);
    center.add(body, BorderLayout.CENTER);
    root.add(center, BorderLayout.CENTER);
    // The node and the Context are kept as client properties so code holding only the component
    // can get them back.
    root.putClientProperty(node.getId(), node);
    root.putClientProperty(Context.class, context);
    return root;
  }

  /**
   * A panel for a scroll pane that follows the viewport's width, so text wraps instead of
   * scrolling sideways, while its height can scroll.
   */
  private static class WidthPanel extends JPanel implements Scrollable {
    WidthPanel() {
      super(new BorderLayout());
    }

    public Dimension getPreferredScrollableViewportSize() {
      return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction) {
      return 16;
    }

    public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction) {
      // A page step keeps one 16-pixel unit of overlap: a 400-pixel-high view moves 384 pixels.
      return r.height - 16;
    }

    public boolean getScrollableTracksViewportWidth() {
      return true;
    }

    public boolean getScrollableTracksViewportHeight() {
      return false;
    }
  }
}
