/*
 * Keeps a tooltip on each text field of a dependency list model. bind hangs a document listener on
 * every field for the lifespan, and on each edit describe looks the field's tokens up in the
 * context issue's database and lists each with its summary.
 */
package app.bugzilla;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifespan;

/** While the form is bound, the tooltip of each dependency field names the bugs typed into it. */
class BugSelectionListener {
  private final ConnectionBugModel bugModel;

  BugSelectionListener(ConnectionBugModel bugModel) {
    this.bugModel = bugModel;
  }

  /**
   * Fields are read once, when bind runs, so a field the model gains later gets no listener.
   */
  void bind(Lifespan life, final Context context, final DependencyListModel model) {
    for (int i = 0; i < model.size(); i++) {
      final JTextField field = model.getTextField(i);
      DocumentUtil.addListener(life, field.getDocument(), new DocumentListener() {
        protected void onChange(DocumentEvent e) {
          field.setToolTipText(describe(context, DocumentCopier.tokens(field.getDocument())));
        }
      });
    }
  }

  String describe(Context context, List<String> numbers) {
    List<String> lines = Collections15.arrayList();
    for (String n : numbers) {
      Issue issue = n.matches("\\d{1,9}") ? context.getIssue().getDatabase().getIssue(Integer.parseInt(n)) : null;
      lines.add("#" + n + " " + (issue == null ? "(not in the local store)" : issue.getValues().getString(bugModel.summary.getId(), "")));
    }
    // An empty token list gives null, which clears the tooltip. Tokens 12 and x give "#12 " plus
    // the stored summary, and "#x (not in the local store)", because x is not 1 to 9 digits.
    return lines.isEmpty() ? null : "<html>" + String.join("<br>", lines);
  }
}
