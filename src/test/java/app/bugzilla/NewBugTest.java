package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.nio.file.Files;
import java.util.List;
import javax.swing.*;
import org.junit.jupiter.api.Test;

/** A new bug, and the rules it rests on. */
class NewBugTest {
  /**
   * Depth-first over the component tree: returns the first component of the type whose name
   * matches, or any name when name is null; null when nothing matches.
   */
  static <T> T find(Container root, String name, Class<T> type) {
    for (Component c : root.getComponents()) {
      if (type.isInstance(c) && (name == null || name.equals(c.getName())))
        return type.cast(c);
      T found = c instanceof Container ? find((Container) c, name, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** A form bound to a new bug of a connection as dev@example.org. */
  static Object[] form() throws Exception {
    Connection c = StandIn.connect(StandIn.url(), "dev@example.org", "dev");
    SwingUtilities.invokeAndWait(() -> Main.start(c.getWorkspace()));
    // The registered factory must build a FormPanel, but the test wraps a fresh NewBugForm in its
    // own panel so it can reach the view.
    ActionRegistry.Factory registered = ViewRegistry.of(c).getType().getPanels().getFactory(Strings.get("New bug form"));
    assertTrue(registered.createPanel() instanceof FormPanel);
    NewBugForm form = new NewBugForm(ViewRegistry.of(c).getType().getBugInfo());
    FormPanel panel = new FormPanel(form, null);
    ValueCatalog catalog = ValueCatalog.of(c);
    SwingUtilities.invokeAndWait(() -> panel.bind(c, catalog));
    return new Object[] {c, form.getView(), panel};
  }

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> {
    });
  }

  /**
   * The choices a select field currently offers, read from its ComboListModel.
   */
  static List<Object> items(JComponent view, String name) {
    return ((ComboListModel) find(view, name, SelectField.class).getModel()).getItems();
  }

  static void select(JComponent view, String name, String value) throws Exception {
    // The widget named milestone holds values of the target_milestone field.
    edt(() -> find(view, name, SelectField.class).setSelectedItem(new ItemValue(ValueCatalog.field(
      name.equals("milestone") ? "target_milestone" : name), value)));
  }

  @Test
  void newBugIsSubmitted() throws Exception {
    Object[] f = form();
    Connection c = (Connection) f[0];
    JComponent view = (JComponent) f[1];
    select(view, "product", "Server");
    select(view, "component", "Core");
    select(view, "version", "3.6");
    edt(() -> {
      find(view, "summary", JTextField.class).setText("Export fails on empty list");
      find(view, "description", JTextPane.class).setText("Steps: export an empty query.");
      find(view, "blocks", JTextField.class).setText("3");
      ((JTextField) find(view, "keywords", KeywordsField.class).getField()).setText("crash, nonsense");
      JTextField cc = (JTextField) ((Container) find(view, null, EmailListField.class)).getComponent(0);
      cc.setText("Quinn");
      cc.postActionEvent();
    });
    // submit returns the running task; after await, the loop polls up to 50 times, 100 ms apart,
    // until the draft issue holds its bug.
    SubmitBugTask task = ((FormPanel) f[2]).submit();
    task.await();
    for (int i = 0; i < 50 && task.draft.item.getBug() == null; i++)
      Thread.sleep(100);
    Issue issue = task.draft.item;
    assertNotNull(issue.getId());
    // The submitted draft is the same issue the database now stores under its new id.
    assertSame(issue, c.getDatabase().getIssue(issue.getId()));
    Values server = c.getClient().loadBugs(new Integer[] {issue.getId()}, null).iterator().next().getValues();
    // The milestone falls back to ---, blocks 3 comes back as blocked [3], and the reporter is the
    // logged-in user.
    assertEquals("Export fails on empty list Server Core 3.6 --- [crash] [qa@example.org] [3] dev@example.org",
      String.join(" ", server.getString("short_desc", null), server.getString("product", null), server.getString("component", null),
        server.getString("version", null), server.getString("target_milestone", null), server.getList("keywords").toString(),
        server.getList("cc").toString(), server.getList("blocked").toString(), server.getString("reporter", null)));
    // The description becomes the bug's first comment.
    assertEquals("Steps: export an empty query.", issue.getComments().get(0).getText());
  }

  @Test
  void productLimitsListsAndRequiredValuesAreRefused() throws Exception {
    Object[] f = form();
    Connection c = (Connection) f[0];
    JComponent view = (JComponent) f[1];
    FormPanel panel = (FormPanel) f[2];
    // The issue count before any attempt, to show that refusals create nothing.
    int before = c.getDatabase().getIssues().size();
    assertEquals("No current valid Summary", assertThrows(ValidationFailedException.class, panel::submit).getMessage());
    edt(() -> find(view, "summary", JTextField.class).setText("Some bug"));
    // Setting the product straight on the issue skips the select list, so a value the list never
    // offered reaches validation.
    edt(() -> ComponentContexts.get(find(view, "summary", JTextField.class)).getIssue().setValue("product", "Secret Lab"));
    assertEquals("Current value of product is not valid", assertThrows(ValidationFailedException.class, panel::submit).getMessage());
    select(view, "product", "Desktop Client");
    // Choosing Desktop Client narrows component, version and milestone to that product's values.
    assertEquals("[UI, Networking, Documentation] [1.0, 1.1, 2.0] [---, 1.2, 2.1]",
      items(view, "component") + " " + items(view, "version") + " " + items(view, "milestone"));
    select(view, "component", "UI");
    select(view, "product", "Server");
    // Switching to Server replaces the component choices but leaves UI selected, so submit sees a
    // component from the other product.
    assertEquals("[Core, Web UI] UI", items(view, "component") + " " + find(view, "component", SelectField.class).getSelectedItem());
    ValidationFailedException e = assertThrows(ValidationFailedException.class, panel::submit);
    assertTrue(e.getMessage().startsWith("Inconsistent Product Change: "), e.getMessage());
    assertEquals(before, c.getDatabase().getIssues().size());
  }
}
