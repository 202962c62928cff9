/*
 * Holds a field type's name, value type and kind. Reading, applying, exporting, resetting,
 * querying, editing and line collection are left abstract for subclasses. Defaults are given for
 * resolving a text row into an item, showing a reference and building a plain query. The TEXT to
 * REFERENCE_LIST constants are plain strings, independent of the name passed to the constructor.
 */
package app.bugzilla;

/**
 * The type of a field spec. The constants are the names the field specs store under FieldKeys.TYPE;
 * subclasses (e.g. multi-value attributes) add how their values are read, edited and queried.
 */
public abstract class FieldType {
  public static final String TEXT = "text";
  public static final String DATE = "date";
  public static final String BOOLEAN = "boolean";
  public static final String NUMBER = "number";
  public static final String NUMBER_LIST = "number list";
  public static final String REFERENCE_LIST = "reference list";

  private final String name;
  private final ValueType valueType;
  private final Object kind;

  protected FieldType(String name, ValueType valueType, Object kind) {
    this.name = name;
    this.valueType = valueType;
    this.kind = kind;
  }

  public String getName() {
    return name;
  }

  public ValueType getValueType() {
    return valueType;
  }

  public Object getKind() {
    return kind;
  }

  // how a subtype (MultiValueAttribute) reads, writes, exports, queries and edits its values
  public abstract ItemRef[] getValue(Issue issue, ItemRef attribute);

  public abstract boolean applyValues(FieldMap map, Item attribute, java.util.List values, BugType type, BugContext context,
    IssueSnapshot old, String id, org.almworks.util.TypedKey cached, FieldDescriptor descriptor);

  public abstract void exportValues(SampleValue sample, ValueGenerator generator, String suffix, FieldMetadata metadata);

  public abstract void resetValue(FieldMap map, Item attribute);

  public abstract Query buildQuery(FieldConstraint constraint, boolean includeEmpty);

  public abstract FieldEditor createEditor(Issue issue, String spec, String image, Boolean vote, WizardContext context,
    EditModifiers modifiers, int priority, BugContext bugContext);

  public abstract boolean collectLines(ItemRef attribute, java.util.Map lines, Issue issue);

  protected abstract boolean valuesEqual(Object value1, Object value2);

  protected Item resolveItem(FieldDescriptor descriptor, org.almworks.util.TypedKey cached, String row, BugType type,
    BugContext context, IssueSnapshot old, String id, Item attribute)
  {
    // A row that is blank after trimming resolves to null. Otherwise it becomes an item with the
    // attribute's name and the trimmed text; e.g. row " P1 " gives the text "P1". The descriptor,
    // cache, type, context, snapshot and id go unused in this default.
    return row.trim().isEmpty() ? null : new Item(attribute.getName(), row.trim());
  }

  protected String textOf(ItemRef ref) {
    // Shows a reference by its data's toString; null data would raise a NullPointerException.
    return ref.getData().toString();
  }

  protected Query buildDefaultQuery(FieldConstraint constraint, boolean includeEmpty) {
    // The query is named after the constraint field's name, with arguments from
    // FieldSupport.buildArgs carrying the field and the include-empty flag.
    return Query.create(constraint.getField().getName(), FieldSupport.buildArgs(constraint, includeEmpty));
  }
}
