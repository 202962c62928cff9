/*
 * Tests bug edits against a live server: each test gets a fresh bug, changes it through the
 * program's dialogs, panels or services, then synchronizes and checks the server copy. The
 * connection is made once and shared by all tests through static fields.
 */
package app.bugzilla;

import java.util.List;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import javax.swing.*;
import org.almworks.util.detach.DetachComposite;
import org.junit.jupiter.api.Test;

/** Bug changes: comments, attachments, CC, groups, votes; and their rules. */
class BugChangesTest {
  static Connection c;
  static BugzillaClient client;

  /**
   * The first call connects, starts the main window and synchronizes once; every call then submits
   * a new bug with a description and one CC, adds one comment and synchronizes, so comment 0 is
   * the description and comment 1 is the added one.
   */
  static Context bug() throws Exception {
    if (c == null) {
      c = StandIn.connect(StandIn.url(), "admin@example.org", "admin");
      Main.start(c.getWorkspace());
      client = c.getClient();
      SyncNotifier.synchronize(c, s -> { });
    }
    int id = client.submitBug(UploadChangesTask.toPairs(Map.of("product", List.of("Server"), "component", List.of("Core"),
      "short_desc", List.of("Changes"), "comment", List.of("Described."), "cc", List.of("qa@example.org"))));
    client.updateBug(id, UploadChangesTask.toPairs(Map.of("comment", List.of("Commented."))));
    Issue issue = c.getDatabase().getIssue(id);
    sync(issue);
    // The Context has a lifespan of its own and no stores.
    return new Context(c.getDatabase().getIssue(id), new DetachComposite().lifespan(), List.<Store>of());
  }

  static Bug sync(Issue issue) throws Exception {
    // Fails the test unless the sync reports success; with a null issue it only pulls server
    // changes and returns null.
    String result = SyncNotifier.synchronize(c, s -> { });
    assertTrue(result.startsWith("Synchronized"), result);
    return issue == null ? null : issue.getBug();
  }

  /**
   * Depth-first search for the first button whose text matches exactly; null when there is none.
   */
  static AbstractButton button(Container root, String text) {
    for (Component k : root.getComponents()) {
      AbstractButton b = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
        : k instanceof Container ? button((Container) k, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  /**
   * Builds the edit dialog for the comment at the given index of the bug's comments.
   */
  static TextDialog edit(EditTextAction action, Context ctx, int comment) {
    return action.createDialog(null, ctx, new IssueSnapshot(ctx.getIssue().getValues()), ctx::getIssue,
      new CommentsWidget(ctx, ctx.getIssue().getComments().get(comment)), new DetachComposite());
  }

  @Test
  void editComment() throws Exception {
    Context ctx = bug();
    TextDialog d = edit(EditTextAction.COMMENT, ctx, 1);
    assertEquals("Comment #1 - Edit Comment of Bug #" + ctx.getIssue().getId(), d.title);
    assertEquals("Commented.", ((JTextArea) d.getEditor()).getText());
    d.privateBox.setSelected(true);
    // The text is sent padded with spaces, and the server copy must hold it trimmed, with the
    // private flag set from the ticked box.
    d.handler.onResult(true, "  Edited.  ", true, d);
    Comment server = sync(ctx.getIssue()).getComments().get(1);
    assertEquals("Edited. true", server.getText() + " " + server.isPrivate());
  }

  @Test
  void deleteComment() throws Exception {
    Context ctx = bug();
    CommentsWidget view = new CommentsWidget(ctx, ctx.getIssue().getComments().get(1));
    ConfirmDialog d = ((DeleteCommentAction) DeleteCommentAction.instance).createDialog(new DialogManager(), ctx, null, null, view,
      new DetachComposite());
    assertEquals("#1", d.builder.getDialog().getTitle());
    // Clicking the default button confirms the deletion; only the description remains, both
    // locally and on the server.
    d.builder.getDialog().getRootPane().getDefaultButton().doClick();
    assertEquals(1, ctx.getIssue().getComments().size());
    assertEquals(1, sync(ctx.getIssue()).getComments().size());
  }

  @Test
  void attachFile() throws Exception {
    File file = File.createTempFile("log", ".txt");
    Files.write(file.toPath(), "trace".getBytes());
    Context ctx = bug();
    AttachmentDialog d = new AttachmentDialog(ctx);
    d.panel.fileNameField.setText(file.getPath());
    // The command stays disabled while the description is empty.
    assertFalse(d.command.isEnabled());
    d.panel.description.setText("Trace");
    d.command.actionPerformed(new java.awt.event.ActionEvent(d.panel.fileNameField, 0, null));
    // The file holds the five bytes of "trace", so the local attachment list records size 5 before
    // any sync.
    assertEquals("5", AttachmentFiles.list(ctx.getIssue()).get(0).getString("size", ""));
    Values a = sync(ctx.getIssue()).getAttachments().get(0);
    assertEquals("Trace text/plain trace", a.getString("desc", "") + " " + a.getString("type", "") + " "
      + new String(client.getAttachment(a.getString("attachid", ""))));
  }

  @Test
  void ccList() throws Exception {
    Context ctx = bug();
    ProductList list = new ProductList();
    JButton remove = new JButton(), me = new JButton();
    CcListPanel panel = new CcListPanel(new JButton(), remove, me);
    panel.bind(new DetachComposite().lifespan(), list, ctx, new CcModel());
    int[] fired = {0};
    panel.attachListener(new DetachComposite().lifespan(), () -> fired[0]++);
    assertFalse(remove.isEnabled());
    // With nothing selected, the remove button's listener must do nothing.
    remove.getActionListeners()[0].actionPerformed(null);
    list.getSelectionModel().setSelectedItem("qa@example.org");
    assertTrue(remove.isEnabled() && me.isEnabled());
    remove.doClick();
    me.doClick();
    // The me button is checked on the event thread, after the queued updates have run.
    SwingUtilities.invokeAndWait(() -> assertFalse(me.isEnabled()));
    // Two changes fire two events, and the server keeps only the logged-in user in CC.
    assertEquals("2 [admin@example.org]", fired[0] + " " + sync(ctx.getIssue()).getValues().getList("cc"));
  }

  @Test
  void groups() throws Exception {
    Context ctx = bug();
    JPanel parent = new JPanel(new BorderLayout()), panel = new JPanel();
    parent.add(panel);
    new BugGroupPanel(new DetachComposite().lifespan(), ctx, panel, GroupSelection.store()).attach();
    AbstractButton security = button(panel, "security");
    security.doClick();
    // After the sync, the panel still holds the same button, so it was not rebuilt.
    assertSame(security, button(panel, "security"));
    assertEquals("[security]", sync(ctx.getIssue()).getValues().getList("group").toString());
    // the server takes the bug out of security: a tick of qa leaves it out
    client.updateBug(ctx.getIssue().getId(), UploadChangesTask.toPairs(Map.of("bit-security", List.of("0"))));
    sync(null);
    // Ticking qa after the server dropped security must not send the stale security tick back.
    button(panel, "qa").doClick();
    assertEquals("[qa]", sync(ctx.getIssue()).getValues().getList("group").toString());
  }

  @Test
  void votes() throws Exception {
    Issue bug = bug().getIssue();
    ServiceContext votes = new ServiceContext(c);
    votes.vote(bug, 3);
    // The vote shows in the bug's field and through the service before and after sync.
    assertEquals("3 3", bug.getValue(FieldId.VOTES) + " " + votes.getVotes(bug));
    sync(bug);
    assertEquals("3 3", bug.getValue(FieldId.VOTES) + " " + votes.getVotes(bug));
  }

  @Test
  void textResultRules() throws Exception {
    Context ctx = bug();
    TextDialog d = edit(EditTextAction.DESCRIPTION, ctx, 0);
    // A cancelled result, with false first, must change nothing.
    d.handler.onResult(false, "x", true, d);
    // Text that differs from the description only by trailing spaces, passed with a false last
    // flag, must record no change either.
    d.handler.onResult(true, "Described.  ", false, d);
    assertFalse(ctx.getIssue().hasChanges());
    edit(EditTextAction.DESCRIPTION, ctx, 0).handler.onResult(true, " Typo. ", true, d);
    // The change is keyed by the description comment's id, and the value is stored trimmed.
    assertEquals("[comment_text_" + ctx.getIssue().getComments().get(0).getId() + "] Typo.",
      ctx.getIssue().getChanges().keySet() + " " + ctx.getIssue().getValue(FieldId.DESCRIPTION));
  }
}
