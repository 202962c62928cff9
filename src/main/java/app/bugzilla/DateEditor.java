/*
 * Binds a date text field to one bug field. The issue's value is read into the selector, a context
 * listener keeps the selector up to date, and each document edit runs a save task. Both tasks
 * share one guard flag.
 */
package app.bugzilla;

import java.util.*;

import javax.swing.event.DocumentEvent;

import org.almworks.util.Collections15;

class DateEditor {
  final DateSelector selector = new DateSelector();
  private final Context context;
  private final FieldId field;

  DateEditor(Context context, FieldId field) {
    this.context = context;
    this.field = field;
    Store store = new Store(field, false) {
      protected Object toValue(List<String> texts) {
        return IssueSnapshot.convert(texts, Date.class);
      }

      protected List<String> toStrings(Object value) {
        return value == null ? Collections15.<String>arrayList() : Collections15.arrayList(DateUtil.DISPLAY_FORMAT.format((Date) value));
      }
    };
    // A one-element array, so both tasks share one mutable flag.
    boolean[] guard = {false};
    selector.setDate(new DateReader(this).readDate(context.getIssue()));
    context.addListener(context.getLifespan(), new DateValueTask(this, guard, selector, store, context));
    final MapSaveTask save = new MapSaveTask(this, guard, store, context, selector);
    selector.getDocument().addDocumentListener(new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        save.run();
      }
    });
  }

  FieldValues getValueStore() {
    // Looks up another bug by integer id in the same database and converts this field's values to
    // a Date; a null id or an unknown bug gives null.
    return id -> {
      Issue bug = id == null ? null : context.getIssue().getDatabase().getIssue((Integer) id);
      return bug == null ? null : IssueSnapshot.convert(bug.getValues().getList(field.getName()), Date.class);
    };
  }
}
