/*
 * Defines the bug edit actions as fixed instances. Each one registers with ActionMenu under its id
 * when constructed, and install adds all of them to the main window's "Bug" menu. Every action
 * opens the bug in FieldListPanel.edit. isEnabled decides from the current status whether the
 * action applies, apply presets status and resolution on the bug, and check validates the edited
 * status, resolution and duplicate id.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.util.*;

import javax.swing.AbstractAction;

/** Edit Bug... and the state actions; from: the statuses one applies to ("open", "closed", a list, null: any). */
final class EditModifiers implements ArtifactAction {
  /**
   * A null from lets the action apply in any status, and null status and resolution leave both
   * unchanged.
   */
  static final EditModifiers EDIT = new EditModifiers("Edit.EditArtifact", "Edit Bug...", null, null, null, null);
  static final EditModifiers RESOLVE = new EditModifiers(BugStateActions.RESOLVE, "Resolve...", "open", "RESOLVED", "FIXED", "resolution");
  /**
   * Reopen sets the resolution to the empty string to clear it, whereas a null resolution leaves
   * it as it was.
   */
  static final EditModifiers REOPEN = new EditModifiers(BugStateActions.REOPEN, "Reopen...", "closed", "REOPENED", "", "bug_status");
  static final EditModifiers REASSIGN = new EditModifiers(BugStateActions.REASSIGN, "Reassign...", "open", null, null, "assigned_to");
  static final EditModifiers MARK_DUPLICATE = new EditModifiers(BugStateActions.MARK_DUPLICATE, "Mark as Duplicate...", null, "RESOLVED",
    "DUPLICATE", "dup_id");
  /**
   * from may also name exact statuses, separated by commas, as CLOSE does.
   */
  static final EditModifiers VERIFY = new EditModifiers(BugStateActions.VERIFY, "Verify...", "RESOLVED", "VERIFIED", null, "bug_status");
  static final EditModifiers CLOSE = new EditModifiers(BugStateActions.CLOSE, "Close...", "RESOLVED,VERIFIED", "CLOSED", null, "bug_status");
  final String name;
  final String from;
  final String status;
  final String resolution;
  final String focus;

  private EditModifiers(String id, String name, String from, String status, String resolution, String focus) {
    this.name = name;
    this.from = from;
    this.status = status;
    this.resolution = resolution;
    this.focus = focus;
    // Registration happens in the constructor, so each static instance is registered once, when
    // the class initializes.
    ActionMenu.register(id, this);
  }

  /**
   * Adds all seven actions to the "Bug" menu in this order. Each one edits the window's selected
   * issue.
   */
  static void install(MainWindow window) {
    for (EditModifiers m : new EditModifiers[] {EDIT, RESOLVE, REOPEN, REASSIGN, MARK_DUPLICATE, VERIFY, CLOSE})
      window.addAction("Bug", new AbstractAction(m.name) {
        public void actionPerformed(ActionEvent e) {
          FieldListPanel.edit(window.getSelectedIssue(), m);
        }
      });
  }

  public String getName() {
    return name;
  }

  public void perform(ActionParameters parameters) {
    FieldListPanel.edit(parameters.getContext().getIssue(), this);
  }

  /**
   * open lists the statuses that count as open, and an empty list enables every action. With open
   * = [NEW, ASSIGNED], from "open" gives true for NEW and false for RESOLVED, and "closed" gives
   * the reverse. Any other from is an exact list: VERIFY with current "RESOLVED" gives true.
   */
  boolean isEnabled(String current, List<String> open) {
    if (from == null || open.isEmpty())
      return true;
    if (from.equals("open") || from.equals("closed"))
      return open.contains(current) == from.equals("open");
    return Arrays.asList(from.split(",")).contains(current);
  }

  void apply(Issue bug) {
    // Reassigning an ASSIGNED bug moves it back to NEW. REASSIGN's own status is null, so NEW is
    // kept.
    if (this == REASSIGN && "ASSIGNED".equals(bug.getValue(FieldId.STATUS)))
      bug.setValue(FieldId.STATUS.getName(), "NEW");
    if (status != null)
      bug.setValue(FieldId.STATUS.getName(), status);
    if (resolution != null)
      bug.setValue(FieldId.RESOLUTION.getName(), resolution);
  }

  /**
   * An open status must have no resolution, and any other status must have one. RESOLVED with ""
   * fails with the "required" message, and NEW with FIXED fails the other way. This check is
   * skipped when no open statuses are known.
   */
  static void check(Values values, List<String> open) throws ValidationException {
    String status = values.getString(FieldId.STATUS, ""), resolution = values.getString(FieldId.RESOLUTION, "");
    if (!open.isEmpty() && open.contains(status) != resolution.isEmpty())
      throw new ValidationException(FieldId.RESOLUTION, resolution.isEmpty() ? "A resolution is required to mark a bug " + status + "."
        : "A bug that is " + status + " has no resolution.");
    // A duplicate needs a bug number made only of digits. Surrounding spaces are trimmed, so " 42
    // " passes and "#42" does not.
    if (resolution.equals("DUPLICATE") && !values.getString(FieldId.DUP_ID, "").trim().matches("\\d+"))
      throw new ValidationException(FieldId.DUP_ID, "Enter the number of the bug this one duplicates.");
  }
}
