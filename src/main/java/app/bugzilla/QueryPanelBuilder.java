/*
 * Adds a "Search Server..." action to the main window that collects search criteria and shows the
 * matching bugs in a dialog. open reads the selected connection's product listing, fills a form of
 * combo boxes and text fields, and copies the choices into a new Issue. It then builds a BugSearch
 * from that Issue. showResults binds a table to a BugModelHolder, whose status callback updates
 * the label and URL field, and starts the holder once the dialog is showing.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.awt.event.*;
import java.util.*;

import javax.swing.*;

import org.almworks.util.Collections15;

/** "Search Server...": the query form and the results window. */
final class QueryPanelBuilder {
  private final MainWindow window;
  /**
   * Becomes true after the first non-empty "Add to Local Store", so this builder's search is added
   * to the tree at most once.
   */
  private boolean listed;

  private QueryPanelBuilder(MainWindow window) {
    this.window = window;
  }

  static void install(MainWindow window) {
    window.addAction("Search", new AbstractAction("Search Server...") {
      public void actionPerformed(ActionEvent e) {
        new QueryPanelBuilder(window).open();
      }
    });
  }

  /**
   * The first entries are placeholders placed before the server's values. chosen treats only index
   * 0 as "no choice".
   */
  private static JComboBox<String> combo(List<String> first, List<String> values) {
    JComboBox<String> combo = new JComboBox<>(first.toArray(new String[0]));
    values.forEach(combo::addItem);
    return combo;
  }

  private static String chosen(JComboBox<String> combo) {
    // Index 0 or no selection (-1) gives "". For example, status "__open__" at index 1 is returned
    // as is, while "(any)" at index 0 gives "".
    return combo.getSelectedIndex() > 0 ? (String) combo.getSelectedItem() : "";
  }

  private void open() {
    Connection connection = window.getSelectedConnection();
    ProductListing listing;
    try {
      // A missing connection is reported in the same message dialog as a failed listing request,
      // and the method returns before building the form.
      if (connection == null)
        throw new ConnectorException("Select a connection first", null);
      listing = connection.getClient().getProductListing();
    } catch (ConnectorException e) {
      JOptionPane.showMessageDialog(window.getFrame(), e.getUserMessage(), "Search Server", JOptionPane.ERROR_MESSAGE);
      return;
    }
    JComboBox<String> product = combo(List.of("(any)"), listing.getList("product"));
    JComboBox<String> status = combo(List.of("(any)", "__open__", "__closed__"), listing.getValues(FieldId.STATUS));
    JComboBox<String> keywordMode = combo(List.of("(any)", "has", "lacks"), List.of());
    // Starts with an empty entry and is editable, so the user can type a keyword that is not in
    // the listing.
    JComboBox<String> keyword = combo(List.of(""), listing.getValues(FieldId.KEYWORDS));
    keyword.setEditable(true);
    JTextField words = new JTextField(24);
    JTextField extra = new JTextField(24);
    Object[] form = {"Product:", product, "Status:", status, "Words (in summary or comments):", words, "Keyword filter:",
      keywordMode, keyword, "Extra query (e.g. priority=P2):", extra};
    // Cancelling or closing the form leaves without searching.
    if (JOptionPane.showConfirmDialog(window.getFrame(), form, "Search " + connection.getName(), JOptionPane.OK_CANCEL_OPTION,
      JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return;
    // The criteria are held as values of a new Issue created with a null second argument, and
    // BugSearch reads them from there.
    Issue data = new Issue(connection.getDatabase(), null);
    data.setValue("product", chosen(product));
    data.setValue("bug_status", chosen(status));
    data.setValue("content", words.getText());
    data.setValue("extra_query", extra.getText());
    // Keyword values are set only when "has" or "lacks" is chosen. Negated is "1" for "lacks"
    // (index 2) and "0" for "has", and the label reads, for example, "lacks keyword crash".
    if (keywordMode.getSelectedIndex() > 0) {
      String kw = String.valueOf(keyword.getSelectedItem()).trim();
      data.setValue("keywords", kw);
      data.setValue(BugSearch.KEYS.negatedKey.getName(), keywordMode.getSelectedIndex() == 2 ? "1" : "0");
      data.setValue(BugSearch.KEYS.labelKey.getName(), chosen(keywordMode) + " keyword " + kw);
    }
    try {
      showResults(new BugSearch(connection, data));
    } catch (QueryParseException e) {
      JOptionPane.showMessageDialog(window.getFrame(), "Cannot search: " + e.getMessage(), "Search Server", JOptionPane.ERROR_MESSAGE);
    }
  }

  private static JButton button(JPanel panel, String name, ActionListener action) {
    JButton button = new JButton(name);
    button.addActionListener(action);
    panel.add(button);
    return button;
  }

  private void showResults(BugSearch search) {
    JLabel status = new JLabel("Executing Bugzilla search");
    JTextField address = new JTextField();
    address.setEditable(false);
    // The callback sets the status text and refreshes the search URL each time the holder reports.
    BugModelHolder holder = new BugModelHolder(search, text -> {
      status.setText(text);
      address.setText(search.getUrl());
    });
    JTable table = new JTable(holder.model.table);
    // Maps the table's selected view rows to the model's row objects, collected as a set, which
    // the buttons pass to holder.selected.
    SelectionSource selection = () -> {
      Set<Object> rows = Collections15.hashSet();
      for (int i : table.getSelectedRows())
        rows.add(holder.model.table.getRow(i));
      return rows;
    };
    Database store = search.getConnection().getDatabase();
    // The title is the search text, followed by the filter's label when a keyword filter is set.
    JDialog dialog = new JDialog(window.getFrame(), search + (search.filter == null ? "" : "; " + search.filter.getLabel()));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton open = button(buttons, "Open", e -> holder.selected(selection).forEach(row -> window.showIssue(store.update(row.bug))));
    // Stores every selected bug. addQuery runs only on the first add that has at least one row.
    button(buttons, "Add to Local Store", e -> {
      List<ResultRow> rows = holder.selected(selection);
      rows.forEach(row -> store.update(row.bug));
      if (!listed && !rows.isEmpty())
        window.addQuery(search);
      // Once true, listed stays true, and an empty selection never clears it.
      listed |= !rows.isEmpty();
    });
    button(buttons, "Stop", e -> new ServiceShutdownTask(holder, search).refresh());
    button(buttons, "Close", e -> dialog.dispose());
    // A double click acts like pressing Open on the current selection.
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
          open.doClick();
      }
    });
    JPanel top = new JPanel(new BorderLayout());
    top.add(address, BorderLayout.NORTH);
    top.add(status, BorderLayout.SOUTH);
    dialog.add(top, BorderLayout.NORTH);
    dialog.add(new JScrollPane(table), BorderLayout.CENTER);
    dialog.add(buttons, BorderLayout.SOUTH);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Disposing the dialog, either with Close or the window's close box, fires CLOSED to the
    // holder.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        holder.fire(EventKind.CLOSED);
      }
    });
    dialog.setSize(900, 400);
    dialog.setLocationRelativeTo(window.getFrame());
    dialog.setVisible(true);
    // Runs after setVisible, which returns at once because this JDialog is not modal.
    holder.start();
  }
}
