/*
 * Tests the bug view in a visible main window: it loads three server bugs plus one local bug,
 * shows them, and checks the collected texts, link clicks and open-by-id. Helpers walk the Swing
 * tree for texts or a component type.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import javax.swing.*;
import javax.swing.text.*;
import org.almworks.util.Collections15;
import org.junit.jupiter.api.*;

/** Viewing a bug and opening a bug by id, and the rules they rest on. */
class BugViewerTest {
  static MainWindow window;
  static Connection c;

  @BeforeAll
  static void start() throws Exception {
    // Connects without credentials; bugs 1 to 3 are loaded from the server straight into the local
    // database.
    c = StandIn.connect(StandIn.url(), null, null);
    Workspace ws = c.getWorkspace();
    for (Bug b : c.getClient().loadBugs(new Integer[] {1, 2, 3}, null))
      c.getDatabase().update(b);
    // Bug 12 exists only locally: its first comment names bugs 2, 1 and 3, and its second comment
    // is private.
    Bug local = new Bug(12);
    local.getValues().add("short_desc", "Linked");
    local.getComments().add(new Comment("90", 0, "qa@example.org", "2026-11-02", "see bug 2, then bugs 1, 3", false));
    local.getComments().add(new Comment("91", 1, "dev@example.org", "2026-11-03", "internal", true));
    c.getDatabase().update(local);
    SwingUtilities.invokeAndWait(() -> {
      window = Main.start(ws);
      window.getFrame().setVisible(true);
    });
  }

  /**
   * Collects texts in depth-first order, parent before children; a hidden component adds no text,
   * but its children are still visited.
   */
  static List<String> texts(Component root, List<String> out) {
    if (root.isVisible() && root instanceof JLabel)
      out.add(((JLabel) root).getText());
    else if (root.isVisible() && root instanceof JTextComponent)
      out.add(((JTextComponent) root).getText());
    if (root instanceof Container)
      for (Component child : ((Container) root).getComponents())
        texts(child, out);
    return out;
  }

  /**
   * Returns the first match in depth-first order, the root included, or null.
   */
  static <T> T find(Component root, Class<T> type) {
    if (type.isInstance(root))
      return type.cast(root);
    for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
      T t = find(child, type);
      if (t != null)
        return t;
    }
    return null;
  }

  /**
   * Showing and reading run as two separate event-thread tasks, so the texts are read after the
   * view is built.
   */
  static List<String> show(int id) throws Exception {
    SwingUtilities.invokeAndWait(() -> window.showIssue(c.getDatabase().getIssue(id)));
    List<String> out = Collections15.arrayList();
    SwingUtilities.invokeAndWait(() -> texts(window.getFrame().getContentPane(), out));
    return out;
  }

  @Test
  void viewerShowsHeaderRowsAndComments() throws Exception {
    List<String> t = show(1);
    assertTrue(t.containsAll(List.of("#1", "Toolbar icons blurry on high DPI screens", "Product:", "Desktop Client", "Status:", "NEW",
      "Resolution:", "N/A", "Keywords:", "ui", "Build:", "Release")), t.toString());
    // The header rows must keep product, status, assignee order.
    assertTrue(t.indexOf("Product:") < t.indexOf("Status:") && t.indexOf("Status:") < t.indexOf("Assigned To:"));
    // Bug 1 shows no Depends On row, while bug 2 shows one whose value, the next collected text,
    // is 3.
    assertFalse(t.contains("Depends On:"));
    assertTrue(t.contains("Description   qa@example.org   2026-11-02 09:00:00 +0000"), t.toString());
    assertTrue(t.contains("Comment #1   dev@example.org   2026-11-10 10:00:00 +0000"));
    assertTrue(t.contains("Comments (2)"));
    t = show(2);
    assertEquals("3", t.get(t.indexOf("Depends On:") + 1));
  }

  @Test
  void bugLinkInCommentOpensThatBug() throws Exception {
    // The private comment is still listed in the view.
    assertTrue(show(12).contains("Comment #1   dev@example.org   2026-11-03"));
    SwingUtilities.invokeAndWait(() -> {
      JTextPane pane = find(window.getFrame().getContentPane(), JTextPane.class);
      try {
        // Clicks just inside the bounds of the text "2," in the first text pane, which falls on
        // the link to bug 2.
        Rectangle r = pane.modelToView2D(pane.getText().indexOf("2,")).getBounds();
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    SwingUtilities.invokeAndWait(() -> assertEquals(2, window.getSelectedIssue().getId()));
  }

  @Test
  void openBugById() throws Exception {
    // Running the task on the event thread selects bug 3 in the window.
    SwingUtilities.invokeAndWait(new ShowBugTask(new ProductListener(ViewRegistry.of(c)), "3"));
    SwingUtilities.invokeAndWait(() -> assertEquals(3, window.getSelectedIssue().getId()));
    BugIdResolver resolver = new BugIdResolver(ViewRegistry.of(c).metadata);
    ResolveContext context = new ResolveContext(c.getId());
    assertEquals(2, resolver.resolveBugId("2", context).getIssue().getId());
    // Blank input resolves to null, while an unknown id throws with a message naming the id.
    assertNull(resolver.resolveBugId("  ", context));
    ResolveException e = assertThrows(ResolveException.class, () -> resolver.resolveBugId("99", context));
    assertEquals("Cannot find bug with id 99 in the local database", e.getMessage());
  }

  /**
   * Runs the detector over the text with a block that records every matched text and returns an
   * empty block for each match.
   */
  static List<String> links(String text) {
    DefaultStyledDocument doc = new DefaultStyledDocument();
    List<String> found = Collections15.arrayList();
    new BugLinkDetector().linkBugs(new TextBlock(doc, 0, 0) {
      public CharSequence getText() {
        return text;
      }

      public TextBlock markMatch(Matcher m) {
        found.add(m.group());
        return new TextBlock(doc, 0, 0);
      }
    });
    return found;
  }

  @Test
  void linkDetection() {
    // A trailing "bugs 5" with no second number is not matched.
    assertEquals(List.of("bug 12", "Bug #7", "bugs 1, 2"), links("see bug 12 and Bug #7; bugs 1, 2 too; bugs 5"));
    BugLink list = new BugLink("10, 200");
    assertEquals("10", list.getId(7));
    assertEquals("200", list.getId(1));
  }

  @Test
  void commentLabels() {
    CommentLabelProvider p = new CommentLabelProvider();
    // Number 0 is labelled Description, even when private.
    assertEquals("Description", p.getLabel(new Comment("1", 0, "a", "d", "t", true)));
    assertEquals("Comment #3", p.getLabel(new Comment("2", 3, "a", "d", "t", false)));
  }

  @Test
  void formatters() {
    assertEquals("#42", new HashPrefixFormatter().format(42));
    // A null id is shown as "#???".
    assertEquals("#???", new HashPrefixFormatter().format(null));
    assertEquals("Build Type:", LabelFormatter.format("cf_build_type") + ":");
    Values a = Values.parse("desc=Log\nfilename=x.log\ntype=text/plain\nsize=12\nattacher=qa\ndate=2026-11-02");
    // The details are joined with the separator the formatter is given.
    assertEquals("Log, File: x.log, (text/plain, 12 bytes), Attached By: qa, 2026-11-02",
      new IssueDetailsFormatter().format(k -> a.getString(k, null), () -> ", "));
  }
}
