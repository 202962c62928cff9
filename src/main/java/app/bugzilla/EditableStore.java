/*
 * Binds one bug field to a form component. Values are read through the Store base class and
 * written onto the context's issue, and the allowed values come from the value catalog. getModel
 * returns a combo model of the allowed values with the current one selected, or, for multi-valued
 * fields, a plain document of comma-separated names. Either model is refreshed from the store on
 * each context change. Values are compared as normalized string lists, so only real differences
 * are written to the issue.
 */
package app.bugzilla;

import java.util.*;

import javax.swing.text.*;

import org.almworks.util.*;
import org.almworks.util.detach.Lifespan;

/** A field a form edits: found by the form's component name (its id), offering the server's values. */
class EditableStore extends Store implements ValueSource, ReferenceAttribute, ValueField {
  private final String id;
  final FieldId field;
  private final ValueCatalog catalog;

  /**
   * The catalog may be null, which leaves no allowed values and no document model.
   */
  EditableStore(String id, FieldId field, boolean multi, ValueCatalog catalog) {
    super(field, multi);
    this.id = id;
    this.field = field;
    this.catalog = catalog;
  }

  public String getId() {
    return id;
  }

  public List fetchAll() {
    return catalog == null ? Collections15.emptyList() : catalog.items(field);
  }

  public Object getKey() {
    return field.getName();
  }

  /** "---" is the server's word for no value. */
  public boolean isSet(Context context) {
    // Checks the item built by getItem, which is null for multi-valued fields and for unset ones.
    return new CurrentValueMatcher(this, "---").matches(getItem(context));
  }

  public Object getLookupKey(Context context) {
    return get(context);
  }

  public ItemRef getItem(Context context) {
    Object value = get(context);
    // A multi-valued field has no single item. A single value becomes an ItemValue of its string
    // form.
    return value == null || isMulti() ? null : new ItemRef(new ItemValue(field, String.valueOf(value)), field.getName());
  }

  public void setItem(Context context, ItemRef item) {
    set(context, item == null ? null : item.getItem());
  }

  public void setValue(Context context, Values values) {
    set(context, values.getList(field.getName()));
  }

  void set(Context context, Object value) {
    // Writes only when the normalized lists differ, so setting a value equal to the stored one
    // after splitting and dropping empties leaves the issue untouched.
    if (!toStrings(value).equals(toStrings(get(context))))
      context.getIssue().setValues(field.getName(), toStrings(value));
  }

  /**
   * A SelectionListModel: the allowed values, the field's one selected. A PlainDocument of a list of
   * allowed names (keywords) follows the field; TokenListSync writes it back.
   */
  public Object getModel(Lifespan life, final Context context, Class<?> modelClass) {
    final Object model;
    final Runnable fromStore;
    if (modelClass == SelectionListModel.class) {
      final ComboListModel combo = ComboListModel.create();
      // The allowed values are taken once, when the model is built.
      combo.setItems(fetchAll());
      fromStore = () -> {
        Object value = get(context);
        ItemValue item = value == null ? null : new ItemValue(field, String.valueOf(value));
        // Selects only on a real difference, so the selection listener is not triggered to write
        // the same value back.
        if (!Util.equals(item, combo.getSelectedItem()))
          combo.setSelectedItem(item);
      };
      // The listener is removed with the lifespan. A null selection clears the field.
      combo.addSelectionListener(life, new ChangeHandler() {
        public void onChange() {
          set(context, combo.getSelectedItem());
        }
      });
      model = combo;
    } else if (modelClass == PlainDocument.class && isMulti() && catalog != null) {
      final PlainDocument doc = new PlainDocument();
      // While the text names the stored values, it stays as typed.
      fromStore = () -> {
        List<String> value = toStrings(get(context));
        // Typed words are resolved through the catalog and compared with the stored values. Only a
        // mismatch rewrites the text, joined as "a, b".
        if (!value.equals(toStrings(catalog.resolveAll(Arrays.asList(text(doc).split("[,\\s]+")), field.getName(), true))))
          DocumentUtil.setText(doc, String.join(", ", value));
      };
      model = doc;
    } else
      return super.getModel(life, context, modelClass);
    // Runs once now, so the model starts with the stored value, and then again on every context
    // change until the lifespan ends.
    fromStore.run();
    context.addListener(life, fromStore);
    return model;
  }

  static String text(javax.swing.text.Document doc) {
    try {
      return doc.getText(0, doc.getLength());
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Multi-valued strings are split at commas, ignoring spaces around them, and empty parts are
   * dropped, so " x , ,y" becomes [x, y]. A single-valued string stays whole and is dropped only
   * if empty.
   */
  protected List<String> toStrings(Object value) {
    List<String> list = Collections15.arrayList();
    for (String s : super.toStrings(value))
      list.addAll(isMulti() ? Arrays.asList(s.trim().split("\\s*,\\s*")) : Collections15.arrayList(s));
    list.removeIf(String::isEmpty);
    return list;
  }
}
