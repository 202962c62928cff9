/*
 * Reads a field's value from the issue's string list by name and converts it with toValue. Edits
 * go through a SearchCriteria buffer under this store's own key. load copies the current value
 * into the buffer, assign or add change it there, and store writes it back with toStrings. The
 * same-shaped methods only delegate to these three. getModel instead binds a document straight to
 * the issue.
 */
package app.bugzilla;

import java.util.*;

import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

import org.almworks.util.*;
import org.almworks.util.detach.Lifespan;

import lombok.SneakyThrows;

/** One field's value in a Context by form name (a String, or a List for a multi-valued field), edited
 * through a SearchCriteria buffer and stored as a local edit; subclasses convert other types. */
public class Store implements Attribute {
  private final String name;
  private final boolean multi;
  private final TypedKey<Object> key;

  public Store(String name, boolean multi) {
    this.name = name;
    this.multi = multi;
    key = TypedKey.create("store." + name);
  }

  public Store(FieldId field, boolean multi) {
    this(field.getName(), multi);
  }

  public String getId() {
    return name;
  }

  public boolean isMulti() {
    return multi;
  }

  public Object get(Context context) {
    return toValue(context.getIssue().getValues().getList(name));
  }

  public Object getValue(Context context) {
    return get(context);
  }

  public boolean hasValue(Context context) {
    Object v = get(context);
    // Null, the empty string and an empty collection all count as no value.
    return v != null && !"".equals(v) && !(v instanceof Collection && ((Collection) v).isEmpty());
  }

  /** The value for the stored strings: a List for a multi-valued field, else the first or null. */
  protected Object toValue(List<String> strings) {
    return multi ? strings : strings.isEmpty() ? null : strings.get(0);
  }

  /**
   * Each element of a collection becomes its String.valueOf, so a null element becomes "null". A
   * scalar null or "" gives an empty list, and 5 gives ["5"].
   */
  protected List<String> toStrings(Object value) {
    List<String> list = Collections15.arrayList();
    if (value instanceof Collection)
      for (Object o : (Collection) value)
        list.add(String.valueOf(o));
    else if (value != null && !"".equals(value))
      list.add(String.valueOf(value));
    return list;
  }

  public void load(SearchCriteria buffer, Context context) {
    buffer.put(key, get(context));
  }

  public void copyValue(SearchCriteria buffer, Context context) {
    load(buffer, context);
  }

  public void readInto(SearchCriteria buffer, Context context) {
    load(buffer, context);
  }

  public void read(SearchCriteria buffer, Context context) {
    load(buffer, context);
  }

  public Object read(SearchCriteria buffer) {
    return buffer.get(key);
  }

  public void assign(SearchCriteria buffer, Object value) {
    buffer.put(key, value);
  }

  public void setValue(SearchCriteria buffer, Object value) {
    assign(buffer, value);
  }

  public void putValue(SearchCriteria buffer, Object value) {
    assign(buffer, value);
  }

  /**
   * A scalar already in the buffer becomes the first element, so "a" followed by add("b") gives
   * ["a", "b"]. A fresh list is put into the buffer each time.
   */
  public void add(SearchCriteria buffer, Object element) {
    List<Object> list = Collections15.arrayList();
    Object old = buffer.get(key);
    if (old instanceof Collection)
      list.addAll((Collection<?>) old);
    else if (old != null)
      list.add(old);
    list.add(element);
    buffer.put(key, list);
  }

  public void store(Context context, SearchCriteria buffer) {
    // Only values that were loaded or assigned are written. An assigned null clears the field,
    // because toStrings(null) is empty.
    if (buffer.containsKey(key))
      context.getIssue().setValues(name, toStrings(buffer.get(key)));
  }

  public void applyChanges(Context context, SearchCriteria buffer) {
    store(context, buffer);
  }

  public void apply(Context context, SearchCriteria buffer) {
    store(context, buffer);
  }

  public void put(Context context, SearchCriteria buffer) {
    store(context, buffer);
  }

  /** A PlainDocument holding the value as text, in step with the field both ways while life lasts. */
  public Object getModel(Lifespan life, final Context context, Class<?> modelClass) {
    // modelClass must be PlainDocument or one of its supertypes, such as
    // javax.swing.text.Document.
    if (!modelClass.isAssignableFrom(PlainDocument.class))
      throw new IllegalArgumentException(name + ": no " + modelClass.getSimpleName());
    final PlainDocument doc = new PlainDocument();
    // Set while one side copies to the other. This stops the document change caused by setText, or
    // the field change caused by setValues, from echoing back.
    final boolean[] copying = {false};
    Runnable fromField = () -> {
      String text = String.join(", ", toStrings(get(context)));
      // Equal trimmed text leaves the document alone, so trailing spaces being typed are not
      // wiped.
      if (copying[0] || text.equals(textOf(doc).trim()))
        return;
      copying[0] = true;
      DocumentUtil.setText(doc, text);
      copying[0] = false;
    };
    fromField.run();
    context.addListener(life, fromField);
    DocumentUtil.addListener(life, doc, new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        if (copying[0])
          return;
        copying[0] = true;
        String text = textOf(doc).trim();
        // A multi-valued field splits on commas with surrounding spaces, so "a , b" gives ["a",
        // "b"]. Empty text clears the field.
        context.getIssue().setValues(name, toStrings(multi && text.length() > 0 ? Arrays.asList(text.split("\\s*,\\s*")) : text));
        copying[0] = false;
      }
    });
    return doc;
  }

  @SneakyThrows
  private static String textOf(PlainDocument doc) {
    return doc.getText(0, doc.getLength());
  }

  public String toString() {
    return name;
  }
}
