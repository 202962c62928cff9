/*
 * Adds a quick search box to the main window's toolbar and searches a connection's local bugs.
 * install registers this runner and a browser opener with ServiceLocator, and stores a
 * SearchContext as a client property of the field. search lowercases the text into words and keeps
 * the bugs whose summary contains every word. It shows the count in the status bar and lists the
 * hits in a non-modal dialog, where a double click opens a bug.
 */
package app.bugzilla;

import java.awt.Component;
import java.awt.event.*;
import java.util.*;

import javax.swing.*;

/** Quick search: lists the local bugs whose summary holds every word of the text. */
class SearchRunner {
  static final Object ROLE = SearchRunner.class;
  private final MainWindow window;

  SearchRunner(MainWindow window) {
    this.window = window;
  }

  static void install(MainWindow window) {
    ServiceLocator.register(SearchRunner.class, new SearchRunner(window));
    ServiceLocator.register(BrowserOpener.class, new BrowserOpener(window));
    JTextField field = new JTextField(20);
    // Keeps the toolbar from stretching the field beyond its preferred width.
    field.setMaximumSize(field.getPreferredSize());
    field.putClientProperty(SearchContext.ROLE, new SearchContext(window));
    SearchAction search = new SearchAction("Search", field);
    field.addActionListener(search);
    for (JComponent c : new JComponent[] {new JLabel(" Search: "), field, new JButton(search),
      new JButton(new BrowserSearchAction(Strings.actionName("Search in browser"), field))})
      window.getToolbar().add(c);
  }

  void search(String text, SearchTarget target, Component owner) {
    List<String> words = Arrays.asList(text.trim().toLowerCase().split("\\s+"));
    // A blank text splits to one empty word, which is caught here; "  Foo bar " gives foo and bar.
    if (words.get(0).isEmpty()) {
      window.setStatus("Type words of a bug summary to search");
      return;
    }
    Issue[] found = target.connection.getDatabase().getIssues().stream()
      .filter(i -> words.stream().allMatch(i.getValues().getString(FieldId.SUMMARY, "").toLowerCase()::contains)).toArray(Issue[]::new);
    String title = found.length + " local bugs match \"" + text.trim() + "\" in " + target.connection.getName();
    window.setStatus(title);
    JList<Issue> list = new JList<>(found);
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && list.getSelectedValue() != null)
          window.showIssue(list.getSelectedValue());
      }
    });
    JScrollPane pane = new JScrollPane(list);
    pane.setPreferredSize(new java.awt.Dimension(460, 200));
    JDialog dialog = new JOptionPane(new Object[] {title, pane}, JOptionPane.PLAIN_MESSAGE)
      .createDialog(owner == null ? window.getFrame() : owner, "Quick Search");
    dialog.setModal(false);
    dialog.setVisible(true);
  }
}
