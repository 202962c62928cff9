/*
 * Covers bug editing at two levels. One test files a bug on the server as admin, edits it through
 * FieldListPanel on the event thread, uploads the changes and reads the server's values back. The
 * rest exercise the parts directly on an in-memory Database: per-field change detection,
 * multi-value equality, see-also merging, the summed estimate over open subtasks, decimal input
 * checks and EditModifiers status transitions. bug() builds each fixture from alternating name and
 * value arguments.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.*;
import javax.swing.*;
import org.apache.commons.httpclient.NameValuePair;
import org.junit.jupiter.api.Test;

/** Editing a bug, and the rules it rests on. */
class EditBugTest {
  /**
   * fields alternates names and values, e.g. bug(db, 1, "priority", "P2") stores priority P2; an
   * odd count runs past the array on fields[i + 1]. The stored Issue from db.update is returned.
   */
  static Issue bug(Database db, int id, String... fields) {
    Bug b = new Bug(id);
    for (int i = 0; i < fields.length; i += 2)
      b.getValues().add(fields[i], fields[i + 1]);
    return db.update(b);
  }

  /**
   * The first row with that name; get() throws NoSuchElementException when the form has none.
   */
  static EditRow row(FieldListPanel form, String name) {
    return form.rows.stream().filter(r -> r.name.equals(name)).findFirst().get();
  }

  @Test
  void editedBugUploads() throws Exception {
    Connection c = StandIn.connect(StandIn.url(), "admin@example.org", "admin");
    BugzillaClient client = c.getClient();
    int id = client.submitBug(new NameValuePair[] {new NameValuePair("product", "Server"), new NameValuePair("component", "Core"),
      new NameValuePair("version", "3.6"), new NameValuePair("short_desc", "Edit me")});
    // The bug is reloaded from the server and stored locally, so the form edits the server's copy.
    Issue issue = c.getDatabase().update(client.loadBugs(new Integer[] {id}, null).iterator().next());
    ProductListing listing = client.getProductListing();
    // commit runs inside the event-thread lambda, so its result comes out through this one-slot
    // array.
    List<?>[] changed = {null};
    SwingUtilities.invokeAndWait(() -> {
      // With RESOLVE, Status and Resolution lead the changed list; the priority and see-also edits
      // add the other two labels.
      FieldListPanel form = new FieldListPanel(issue, EditModifiers.RESOLVE, listing, new DependencyModel(listing).getDependencyTable());
      ((JComboBox<?>) row(form, "priority").editor).setSelectedItem("P1");
      ((JTextField) row(form, "see_also").editor).setText("http://example.org/show_bug.cgi?id=9");
      changed[0] = assertDoesNotThrow(form::commit);
    });
    assertEquals(Arrays.asList("Status", "Resolution", "Priority", "See Also"), changed[0]);
    // The issue's local changes become request pairs and are posted; the reload then shows
    // RESOLVED FIXED with the new priority and link.
    client.updateBug(id, UploadChangesTask.toPairs(issue.getChanges()));
    Values server = client.loadBugs(new Integer[] {id}, null).iterator().next().getValues();
    assertEquals("P1 RESOLVED FIXED [http://example.org/show_bug.cgi?id=9]", server.getString("priority", null) + " "
      + server.getString("bug_status", null) + " " + server.getString("resolution", null) + " " + server.getList("see_also"));
  }

  @Test
  void changeDetection() {
    Database db = new Database(null);
    Issue issue = bug(db, 1, "priority", "P2", "estimated_time", "6.00", "see_also", "a");
    FieldMetadata m = new FieldMetadata();
    ProductFilterField priority = new ProductFilterField(m, FieldId.PRIORITY, "priority", true, null, true);
    NumericValueComparator estimate = new NumericValueComparator(m, FieldId.TOTAL_ESTIMATE, "estimated_time", true, true);
    ValueMap values = new ValueMap();
    // One map serves as both the new and the server values, so each check compares the bug's
    // stored value with one edited value.
    ChangeSet changes = new ChangeSet() {
      public ValueMap getNewValues() {
        return values;
      }

      public ValueMap getServerValues() {
        return values;
      }
    };
    values.put(FieldId.PRIORITY, "P2");
    values.put(FieldId.TOTAL_ESTIMATE, "6");
    // P2 against P2, and 6 against the stored 6.00: equal as numbers, so neither field reports a
    // change.
    assertNull(priority.getChangedFieldName(issue.getBug(), changes, null));
    assertNull(estimate.getChangedFieldName(issue.getBug(), changes, null));
    // P1 and 6.5 differ from the stored values, so each comparator returns its field name.
    values.put(FieldId.PRIORITY, "P1");
    values.put(FieldId.TOTAL_ESTIMATE, "6.5");
    assertEquals("priority", priority.getChangedFieldName(issue.getBug(), changes, null));
    assertEquals("estimated_time", estimate.getChangedFieldName(issue.getBug(), changes, null));
    // A missing value counts as equal to 0.
    assertTrue(estimate.valuesEqual(null, "0"));
    MultiValueAttribute keywords = new MultiValueAttribute();
    Item a = new Item("keywords", "a"), b = new Item("keywords", "b");
    // Order does not matter for multi-value items: {a, b} equals {b, a}.
    assertTrue(keywords.valuesEqual(new ItemRef[] {a, b}, new ItemRef[] {b, a}));
    // Counts do matter: {a, a, b} differs from {a, b, b}.
    assertFalse(keywords.valuesEqual(new ItemRef[] {a, a, b}, new ItemRef[] {a, b, b}));
    SeeAlsoField seeAlso = new SeeAlsoField(m);
    Values edited = new Values(), opened = new Values(), now = new Values();
    edited.set("see_also", Arrays.asList("a", "b"));
    opened.set("see_also", Arrays.asList("b", "c"));
    now.set("see_also", Arrays.asList("b", "c", "d"));
    // Three-way merge: against the opened [b, c], the edit removed c and added a, while the server
    // meanwhile added d. Applying the edit to the server's [b, c, d] drops c and appends a, giving
    // [b, d, a].
    seeAlso.applyChanges(new FieldChanges(issue, new IssueSnapshot(edited), new IssueSnapshot(opened), new IssueSnapshot(now)));
    assertEquals(Arrays.asList("b", "d", "a"), issue.getValues().getList("see_also"));
  }

  @Test
  void totalEstimateAddsOpenSubtasks() {
    Database db = new Database(null);
    // Parent estimate 2 plus subtasks: 11 adds 3.5, 12 has an empty estimate and 13 is resolved
    // FIXED, so the total is 2 + 3.5 = 5.5.
    Issue parent = bug(db, 10, "bug_status", "NEW", "estimated_time", "2", "dependson", "11, 12, 13");
    bug(db, 11, "estimated_time", "3.5");
    bug(db, 12, "estimated_time", "");
    bug(db, 13, "estimated_time", "5", "resolution", "FIXED");
    FieldListPanel form = new FieldListPanel(parent, EditModifiers.EDIT, null, null);
    // The summed estimate is the form's last row, shown as a label.
    assertEquals("5.5", ((JLabel) form.rows.get(form.rows.size() - 1).editor).getText());
    BigDecimal[] total = {null};
    // refreshState reads the issues through ChangeInfo and reports through set; the base issue's 4
    // hours does not change the 5.5 result.
    new SumEstimateField(new FieldMetadata(), "estimated_time").refreshState(new ChangeInfo() {
      public Issue getCurrent() {
        return parent;
      }

      public Issue getBase() {
        return bug(new Database(null), 10, "estimated_time", "4");
      }

      public void watch(DbItem[] columns) {
      }

      public void set(ModelKey key, BigDecimal value) {
        total[0] = value;
      }

      public void clear(ModelKey key) {
        total[0] = null;
      }
    });
    assertEquals(new BigDecimal("5.5"), total[0]);
  }

  @Test
  void invalidDecimalTurnsRed() {
    DecimalFieldOwner owner = new DecimalFieldOwner();
    JTextField hours = new JTextField();
    owner.add(hours, BigDecimal.ZERO);
    // A comma and a unit make the text no decimal: it is invalid and shown in the error color.
    hours.setText("1,5h");
    assertFalse(owner.isValid(hours));
    assertEquals(UiColors.ERROR, hours.getForeground());
    // -1 parses as a number but the owner still rejects it.
    hours.setText("-1");
    assertFalse(owner.isValid(hours));
    // an optional field reads the number typed
    BigDecimal[] typed = {null};
    // Calling onChange directly runs one validation pass; the consumer receives -1 even though the
    // owner rejects that value.
    new FieldDecimalValidator(owner, hours, false, null, null, v -> typed[0] = (BigDecimal) v).onChange(null);
    assertEquals(new BigDecimal("-1"), typed[0]);
  }

  @Test
  void stateTransitions() {
    List<String> open = Arrays.asList("UNCONFIRMED", "NEW", "ASSIGNED", "REOPENED");
    // RESOLVE is enabled only on open statuses, VERIFY on RESOLVED but not CLOSED, and CLOSE on
    // VERIFIED.
    assertTrue(EditModifiers.RESOLVE.isEnabled("NEW", open));
    assertFalse(EditModifiers.RESOLVE.isEnabled("RESOLVED", open));
    assertTrue(EditModifiers.VERIFY.isEnabled("RESOLVED", open));
    assertFalse(EditModifiers.VERIFY.isEnabled("CLOSED", open));
    assertTrue(EditModifiers.CLOSE.isEnabled("VERIFIED", open));
    Issue issue = bug(new Database(null), 1, "bug_status", "ASSIGNED");
    // REASSIGN moves an ASSIGNED bug back to NEW.
    EditModifiers.REASSIGN.apply(issue);
    assertEquals("NEW", issue.getValue(FieldId.STATUS));
    // After MARK_DUPLICATE with no dup_id set, check fails on DUP_ID; clearing the resolution
    // afterwards still fails check.
    EditModifiers.MARK_DUPLICATE.apply(issue);
    ValidationException e = assertThrows(ValidationException.class, () -> EditModifiers.check(issue.getValues(), open));
    assertEquals(FieldId.DUP_ID, e.getField());
    issue.setValue("resolution", "");
    assertThrows(ValidationException.class, () -> EditModifiers.check(issue.getValues(), open));
  }
}
