/*
 * Builds the main frame: a tree of connection folders with saved queries under them, a bug table
 * for the tree selection, and a viewer pane for the first selected bug. Selection flows from the
 * tree to showBugs, then from the table to showViewer. showBugs recomputes shownIssues and
 * shownConnection, and BugTableModel reads both for its rows and columns. refreshTree rebuilds the
 * tree whenever the workspace changes, keeping the queries and the selected connection. A listener
 * on each connection's database redraws the table when the shown connection's data changes.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.util.*;
import java.util.function.Function;

import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.*;

import org.almworks.util.Collections15;

/**
 * The main window: the connections in a tree on the left, the bugs of the selected connection in a
 * table, the selected bug in the viewer below, and the menus and toolbar for the actions.
 */
public class MainWindow {

  private final Workspace workspace;
  private final JFrame frame = new JFrame(LocalizationUtils.expandTerms("$(app.term.Deskzilla)"));
  private final JMenuBar menuBar = new JMenuBar();
  /**
   * Menus by name, so getMenu gives one JMenu per name however often it is asked.
   */
  private final Map<String, JMenu> menus = Collections15.hashMap();
  private static final ItemCondition FOLDERS = new FolderItemFilter();
  private static final ItemCondition QUERIES = new QueryNodeFilter();
  private final JToolBar toolbar = new ToolbarPanel();
  private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Connections");
  private final JTree tree = new JTree(root);
  private final BugTableModel bugs = new BugTableModel();
  private final JTable table = new JTable(bugs);
  private final JScrollPane viewerPane = new JScrollPane();
  private final JLabel status = new JLabel(" ");
  private Function<Issue, JComponent> viewerFactory;
  private List<Issue> shownIssues;
  private Connection shownConnection;

  public MainWindow(Workspace workspace) {
    this.workspace = workspace;
    // Fixes the order of these four menus in the bar; menus first asked for later through getMenu
    // go after them.
    for (String name : new String[] {"Connection", "Bug", "Search", "Tools"})
      menuBar.add(getMenu(name));
    frame.setJMenuBar(menuBar);
    toolbar.setFloatable(false);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.addTreeSelectionListener(e -> showBugs());
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().addListSelectionListener(e -> {
      // Waits for the selection change to finish, so dragging across rows builds the viewer once
      // rather than on every step.
      if (!e.getValueIsAdjusting())
        showViewer();
    });
    JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), viewerPane);
    // The table gets 40% of any extra height and the viewer 60%.
    right.setResizeWeight(0.4);
    JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
    main.setDividerLocation(220);
    frame.getContentPane().add(toolbar, BorderLayout.NORTH);
    frame.getContentPane().add(main, BorderLayout.CENTER);
    frame.getContentPane().add(status, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setSize(new Dimension(1100, 750));
    // The listener is registered before the first fill, so later connection changes rebuild the
    // tree.
    workspace.addListener(e -> refreshTree());
    refreshTree();
  }

  public JFrame getFrame() {
    return frame;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  public JToolBar getToolbar() {
    return toolbar;
  }

  /** The menu of that name, made and added to the menu bar on first use. */
  public JMenu getMenu(String name) {
    JMenu menu = menus.get(name);
    if (menu == null) {
      menus.put(name, menu = new JMenu(name));
      menuBar.add(menu);
    }
    return menu;
  }

  public void addAction(String menu, Action action) {
    getMenu(menu).add(action);
  }

  public void setStatus(String text) {
    // An empty or null text becomes a space so the status label keeps its height.
    status.setText(text == null || text.length() == 0 ? " " : text);
  }

  /** Gives the viewer: a component for the selected bug. */
  public void setViewerFactory(Function<Issue, JComponent> factory) {
    viewerFactory = factory;
    // Rebuilds the viewer at once, so the bug already selected gets a component from the new
    // factory.
    showViewer();
  }

  public Connection getSelectedConnection() {
    TreePath path = tree.getSelectionPath();
    // With nothing selected and exactly one connection, that connection counts as selected.
    if (path == null && workspace.getConnections().size() == 1)
      return workspace.getConnections().get(0);
    // Walks the path from the root down and returns the connection of the first node FOLDERS
    // accepts, so a query under a folder yields its folder's connection; null when none matches.
    for (Object node : path == null ? new Object[0] : path.getPath()) {
      Object o = ((DefaultMutableTreeNode) node).getUserObject();
      if (o instanceof TreeItem && FOLDERS.accepts((TreeItem) o))
        return ((TreeItem) o).getConnection();
    }
    return null;
  }

  private TreeItem getSelectedItem() {
    TreePath path = tree.getSelectionPath();
    // Only the last node of the path counts; a non-TreeItem user object, such as the root's
    // string, gives null.
    Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    return o instanceof TreeItem ? (TreeItem) o : null;
  }

  /** Shows the query under its connection's folder and selects it. */
  public void addQuery(QueryNode query) {
    // Folders are matched to the query's connection by identity; with no matching folder nothing
    // is added or selected.
    for (int i = 0; i < root.getChildCount(); i++) {
      DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getChildAt(i);
      if (((TreeItem) folder.getUserObject()).getConnection() == query.getConnection()) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(query);
        // The insert is reported to the model so the new node shows without reloading the whole
        // tree.
        folder.add(node);
        ((DefaultTreeModel) tree.getModel()).nodesWereInserted(folder, new int[] {folder.getIndex(node)});
        // The selection change fires the tree listener, which calls showBugs for the query.
        tree.setSelectionPath(new TreePath(node.getPath()));
      }
    }
  }

  public Issue getSelectedIssue() {
    List<Issue> selected = getSelectedIssues();
    return selected.isEmpty() ? null : selected.get(0);
  }

  public List<Issue> getSelectedIssues() {
    List<Issue> selected = Collections15.arrayList();
    // View rows are converted to model rows, so the right issues come back even when the table's
    // row order differs from the list's.
    if (shownIssues != null)
      for (int row : table.getSelectedRows())
        selected.add(shownIssues.get(table.convertRowIndexToModel(row)));
    return selected;
  }

  public void selectConnection(Connection connection) {
    for (int i = 0; i < root.getChildCount(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
      // Matches by identity; the new selection fires showBugs through the tree listener.
      if (((TreeItem) node.getUserObject()).getConnection() == connection)
        tree.setSelectionPath(new TreePath(node.getPath()));
    }
  }

  /** Selects the bug in the table, showing its connection first. */
  public void showIssue(Issue issue) {
    selectConnection(issue.getConnection());
    // Called directly because selecting a path that is already selected fires no selection event.
    showBugs();
    // indexOf uses equals and gives -1 when the bug is not in the shown list, and then nothing is
    // selected.
    int row = shownIssues == null ? -1 : shownIssues.indexOf(issue);
    if (row >= 0) {
      int viewRow = table.convertRowIndexToView(row);
      table.setRowSelectionInterval(viewRow, viewRow);
      table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
    }
  }

  private void refreshTree() {
    // Read before the children are removed, since getSelectedConnection looks at the current tree
    // selection.
    Connection selected = getSelectedConnection();
    // the queries stay under their connections
    List<TreeItem> queries = Collections15.arrayList();
    // Collects every query node from any folder so the rebuilt folders can take them back.
    for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
      Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
      if (o instanceof TreeItem && QUERIES.accepts((TreeItem) o))
        queries.add((TreeItem) o);
    }
    root.removeAllChildren();
    for (Connection c : workspace.getConnections()) {
      DefaultMutableTreeNode folder = new DefaultMutableTreeNode(new FolderItem(c));
      for (TreeItem query : queries)
        if (query.getConnection() == c)
          folder.add(new DefaultMutableTreeNode(query));
      root.add(folder);
      // Removing before adding leaves each database with this listener once, however often the
      // tree is rebuilt.
      c.getDatabase().removeListener(databaseListener);
      c.getDatabase().addListener(databaseListener);
    }
    ((DefaultTreeModel) tree.getModel()).reload();
    // Restores the previous connection, or selects the first folder when none was selected.
    if (selected != null)
      selectConnection(selected);
    else if (root.getChildCount() > 0)
      tree.setSelectionRow(0);
    // Redraws the table for the rebuilt tree even when restoring the selection fired no event.
    showBugs();
  }

  private final javax.swing.event.ChangeListener databaseListener = e -> {
    // Only changes in the database of the connection now shown redraw the table.
    if (((Database) e.getSource()).getConnection() == getSelectedConnection())
      showBugs();
  };

  private void showBugs() {
    // Captured before shownIssues is replaced, so the same bugs can be selected again afterwards.
    List<Issue> selected = getSelectedIssues();
    Connection c = shownConnection = getSelectedConnection();
    TreeItem item = getSelectedItem();
    // A selected tree item gives its own issues; with no item, the single-connection fallback
    // gives that database's issues, and no connection gives an empty list.
    shownIssues = item != null ? item.getIssues() : c == null ? Collections15.<Issue>emptyList() : c.getDatabase().getIssues();
    // When the connection's schema has a different column count the columns are rebuilt; otherwise
    // only the rows are redrawn.
    if (table.getColumnCount() != bugs.getColumnCount())
      bugs.fireTableStructureChanged();
    else
      bugs.fireTableDataChanged();
    for (Issue issue : selected) {
      int row = shownIssues.indexOf(issue);
      // Bugs no longer in the list are skipped; the others are reselected one row at a time in
      // view order.
      if (row >= 0)
        table.addRowSelectionInterval(table.convertRowIndexToView(row), table.convertRowIndexToView(row));
    }
    showViewer();
  }

  private void showViewer() {
    Issue issue = getSelectedIssue();
    // An empty viewer is shown when no bug is selected or no factory has been set.
    viewerPane.setViewportView(issue == null || viewerFactory == null ? null : viewerFactory.apply(issue));
    viewerPane.revalidate();
  }

  /** The bug table: the id, then the columns of the connection's schema. */
  private class BugTableModel extends AbstractTableModel {
    private List<Object> columns() {
      // No connection means no schema columns, so only the ID column remains.
      return shownConnection == null ? Collections15.emptyList() : ViewRegistry.of(shownConnection).metadata.getColumns();
    }

    public int getRowCount() {
      return shownIssues == null ? 0 : shownIssues.size();
    }

    public int getColumnCount() {
      // The ID column comes first, so a schema with 5 columns gives 6 table columns.
      return 1 + columns().size();
    }

    public String getColumnName(int column) {
      Object c = column == 0 ? "ID" : columns().get(column - 1);
      // A ColumnSpec shows its header; any other column object shows its toString.
      return c instanceof ColumnSpec ? ((ColumnSpec) c).getHeader() : c.toString();
    }

    public Object getValueAt(int row, int column) {
      Issue issue = shownIssues.get(row);
      // Column 0 shows "New" for a bug without an id; otherwise the id, with " *" when it has
      // unsaved changes, e.g. 1234 becomes "1234 *".
      if (column == 0)
        return issue.getId() == null ? "New" : String.valueOf(issue.getId()) + (issue.hasChanges() ? " *" : "");
      Object c = columns().get(column - 1);
      // the comments column counts them
      return c instanceof ColumnSpec ? issue.getValues().getString(((ColumnSpec) c).key, null) : issue.getComments().size();
    }
  }
}
