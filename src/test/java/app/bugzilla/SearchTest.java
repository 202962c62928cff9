/*
 * Runs searches against a separate anonymous server from StandIn.start. The static connection and
 * the main window opened in start() are shared by all tests, and bugs 1 to 3 are stored locally
 * first. search() builds a BugSearch from a query Issue on the event thread. run() starts a
 * BugModelHolder, waits for its status to report bugs found, then reads the ID column and closes
 * it. The UI tests find toolbar widgets and dialogs by type, label and title, and the rules test
 * checks the URL rewriters, relevance order, duplicate order and a refused empty keyword.
 */
package app.bugzilla;

import java.util.List;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.*;
import org.apache.commons.httpclient.URI;
import org.junit.jupiter.api.*;

/** Searching the server, quick search and search in browser, and the rules they rest on. */
class SearchTest {
  static MainWindow window;
  static Connection c;

  @BeforeAll
  static void start() throws Exception {
    // A server of its own rather than the shared url(), so results depend on the seed data alone.
    c = StandIn.connect(StandIn.start(), null, null);
    Workspace ws = c.getWorkspace();
    // Only these three bugs are in the local store; a search node later lists just the found ones
    // among them.
    for (Bug b : c.getClient().loadBugs(new Integer[] {1, 2, 3}, null))
      c.getDatabase().update(b);
    SwingUtilities.invokeAndWait(() -> window = Main.start(ws));
  }

  /**
   * Runs call on the event thread. An exception it throws is carried out through the same
   * reference and rethrown on the caller's thread.
   */
  static <T> T onEdt(Callable<T> call) throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(call.call());
      } catch (Exception e) {
        result.set(e);
      }
    });
    if (result.get() instanceof Exception)
      throw (Exception) result.get();
    return (T) result.get();
  }

  static BugSearch search(String product, String words, String keyword, String extra) throws Exception {
    return onEdt(() -> {
      // The query is an Issue not yet in the store, whose fields hold the search terms.
      Issue data = new Issue(c.getDatabase(), null);
      data.setValue("product", product);
      data.setValue("content", words);
      data.setValue("extra_query", extra);
      // A keyword adds a non-negated keyword condition and null leaves keywords out; an empty
      // string still gets here, and BugSearch then throws QueryParseException.
      if (keyword != null) {
        data.setValue("keywords", keyword);
        data.setValue("keyword_negated", "0");
      }
      return new BugSearch(c, data);
    });
  }

  /** The ID column in the table's order once the search ends; then its window closes. */
  static List<Object> run(BugSearch search) throws Exception {
    // Status lines arrive from the holder's thread, hence the synchronized list.
    List<String> status = Collections.synchronizedList(new ArrayList<>());
    BugModelHolder holder = onEdt(() -> new BugModelHolder(search, status::add));
    holder.start();
    // Polls up to 200 times, 50 ms apart (ten seconds), for a status containing found; the
    // assertion then demands the full phrase bugs found.
    for (int i = 0; i < 200 && !status.toString().contains("found"); i++)
      Thread.sleep(50);
    assertTrue(status.toString().contains("bugs found"), status.toString());
    return onEdt(() -> {
      List<Object> ids = new ArrayList<>();
      for (int i = 0; i < holder.model.table.getRowCount(); i++)
        ids.add(holder.model.table.getValueAt(i, 0).toString());
      // Firing CLOSED ends the holder's window once the IDs have been read.
      holder.fire(EventKind.CLOSED);
      return ids;
    });
  }

  static <T> T find(Component root, Class<T> type, String text) {
    // With text given, a match also needs the button's label to equal it.
    if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText())))
      return type.cast(root);
    for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0])
      if (find(child, type, text) != null)
        return find(child, type, text);
    return null;
  }

  static JDialog dialog(String title) throws Exception {
    // Polls all windows up to 100 times, 50 ms apart, for a showing JDialog with that title; fail
    // throws, ending the test when none appears.
    for (int i = 0; i < 100; i++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
          return (JDialog) w;
    return fail("no dialog " + title);
  }

  @Test
  void searchTheServer() throws Exception {
    BugSearch product = search("Desktop Client", "", null, "");
    // Desktop Client matches bugs 1, 2, 5 and 6 on the server.
    assertEquals(List.of("1", "2", "5", "6"), run(product));
    // the closed window's search node lists the bugs it found that are in the local store
    assertEquals("[1, 2]", onEdt(() -> product.getIssues().stream().map(Issue::getId).toList()).toString());
    // Words narrow by content, unmatched words give an empty list, a keyword alone searches every
    // product, and extra query text adds a raw parameter.
    assertEquals(List.of("5", "6"), run(search("Desktop Client", "installation", null, "")));
    assertEquals(List.of(), run(search("Desktop Client", "nowhere", null, "")));
    assertEquals(List.of("3"), run(search("", "", "crash", "")));
    assertEquals(List.of("2"), run(search("Desktop Client", "", null, "priority=P2")));
  }

  @Test
  void quickSearchAndBrowser() throws Exception {
    // The toolbar's first text field is the quick search box.
    JTextField field = onEdt(() -> find(window.getToolbar(), JTextField.class, null));
    SwingUtilities.invokeAndWait(() -> {
      field.setText("proxy restart");
      field.postActionEvent();
    });
    JDialog found = dialog("Quick Search");
    // Quick search for proxy restart finds bug 2 and nothing else.
    assertEquals("#2 Proxy settings ignored after restart", onEdt(() -> find(found, JList.class, null).getModel().getElementAt(0).toString()));
    assertEquals(1, (int) onEdt(() -> find(found, JList.class, null).getModel().getSize()));
    SwingUtilities.invokeAndWait(found::dispose);
    // invokeLater, since the click shows a JOptionPane dialog that would hold up an invokeAndWait
    // until it closed.
    SwingUtilities.invokeLater(() -> find(window.getToolbar(), JButton.class, "Search in browser").doClick());
    JDialog failed = dialog("Open Browser");
    // The shown message is an array: the failure text, then a text field holding the search words.
    Object[] shown = (Object[]) onEdt(() -> find(failed, JOptionPane.class, null).getMessage());
    assertEquals("Failed to open browser", shown[0]);
    assertEquals("proxy restart", ((JTextField) shown[1]).getText());
    SwingUtilities.invokeAndWait(failed::dispose);
  }

  @Test
  void rules() throws Exception {
    CsvUrlRewriter csv = new CsvUrlRewriter();
    // CsvUrlRewriter turns ctype=html into ctype=csv, adds ctype=csv when none is given, and
    // returns the same URI object when csv is already asked for.
    assertEquals("http://h/buglist.cgi?product=A&ctype=csv", csv.rewriteUri(null, new URI("http://h/buglist.cgi?product=A&ctype=html", false)).getURI());
    assertEquals("http://h/buglist.cgi?ctype=csv", csv.rewriteUri(null, new URI("http://h/buglist.cgi", false)).getURI());
    URI same = new URI("http://h/b.cgi?ctype=csv&x=1", false);
    assertSame(same, csv.rewriteUri(null, same));
    // UrlKeyAppender adds the search's extra query with & or ?, as the URI needs, and skips it
    // when the URI already carries it.
    UrlKeyAppender keys = new UrlKeyAppender(search("", "", null, "priority=P2"));
    assertEquals("http://h/b.cgi?x=1&priority=P2", keys.rewriteUri(null, new URI("http://h/b.cgi?x=1", false)).getURI());
    assertEquals("http://h/b.cgi?priority=P2", keys.rewriteUri(null, new URI("http://h/b.cgi", false)).getURI());
    assertEquals("http://h/b.cgi?priority=P2", keys.rewriteUri(null, new URI("http://h/b.cgi?priority=P2", false)).getURI());
    // "empty" is in bug 3's summary but only in a comment of bug 2: 3 ranks first
    assertEquals(List.of("3", "2"), run(search("", "empty", null, "")));
    // a duplicate follows the bug it duplicates
    BugSearch all = search("", "", null, "");
    // A holder with a status sink that discards everything, used only as the owner of each
    // ResultRow.
    BugModelHolder holder = onEdt(() -> new BugModelHolder(all, s -> { }));
    List<ResultRow> rows = new ArrayList<>();
    // Each pair is a bug id and its dup_id: 9 duplicates 2, while 3 and 2 duplicate nothing.
    for (String[] bug : new String[][] {{"9", "2"}, {"3", ""}, {"2", ""}}) {
      Bug b = new Bug(Integer.valueOf(bug[0]));
      b.getValues().add("bug_id", bug[0]);
      b.getValues().add("dup_id", bug[1]);
      rows.add(new ResultRow(holder, b));
    }
    rows.sort(new ResultSorter());
    // Sorted, bug 9 sits right after bug 2, which it duplicates, ahead of 3.
    assertEquals("[2, 9, 3]", rows.stream().map(ResultRow::getId).toList().toString());
    // An empty keyword is refused when the search is built.
    Exception refused = assertThrows(QueryParseException.class, () -> search("", "", "", ""));
    assertEquals("no keyword", refused.getMessage());
  }
}
