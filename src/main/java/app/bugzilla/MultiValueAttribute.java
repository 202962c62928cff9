/*
 * Field type for attributes that hold several item references. It reads, compares, writes,
 * exports, queries and edits such values. An empty stored array is read back as null, while
 * writing no values stores an explicit empty array. Equality ignores order through sameValues,
 * which valuesEqual uses. Query building joins the trimmed texts of the constraint's values with
 * spaces, and falls back to the default query when the constraint is of another type.
 */
package app.bugzilla;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.almworks.util.ArrayUtil;
import org.almworks.util.Collections15;
import org.almworks.util.TypedKey;

class MultiValueAttribute extends FieldType {
  protected MultiValueAttribute() {
    super("M", ValueTypes.ITEM_ARRAY, FieldKind.MULTI_SELECT);
  }

  @Override
  public ItemRef[] getValue(Issue issue, ItemRef attribute) {
    Item[] result = issue.get(attribute, Item[].class);
    // An empty array is normalized to null, so callers see one representation for "no values".
    if (result != null && result.length == 0)
      result = null;
    return result;
  }

  /**
   * Compares two arrays as multisets. Both null or the same array are equal, and a single null or
   * a different length is unequal. An equal leading run is skipped, then the remainders are sorted
   * by ItemRef.ORDER and compared element by element. Example: [A,B,C] against [A,C,B] has a
   * common prefix of 1, and both remainders sort to [B,C], so they are equal.
   */
  protected boolean sameValues(ItemRef[] oldValue, ItemRef[] newValue) {
    if (oldValue == newValue)
      return true;
    if (oldValue == null || newValue == null)
      return false;
    if (oldValue.length != newValue.length)
      return false;
    // above check ensures that arrays are of same length
    int commonPrefixLen = countCommonPrefix(oldValue, newValue);
    int restLen = oldValue.length - commonPrefixLen;
    if (restLen == 0)
      return true;
    // sort and compare remaining parts
    oldValue = ArrayUtil.arrayCopy(oldValue, commonPrefixLen, restLen);
    newValue = ArrayUtil.arrayCopy(newValue, commonPrefixLen, restLen);
    Arrays.sort(oldValue, ItemRef.ORDER);
    Arrays.sort(newValue, ItemRef.ORDER);
    return countCommonPrefix(oldValue, newValue) == oldValue.length;
  }

  /**
   * Counts how many leading positions hold the same reference according to Equality.same; the
   * arrays must be the same length.
   */
  private int countCommonPrefix(ItemRef[] oldValue, ItemRef[] newValue) {
    assert oldValue.length == newValue.length;
    int i = 0;
    while (i < oldValue.length) {
      if (!Equality.same(oldValue[i], newValue[i]))
        break;
      i++;
    }
    return i;
  }

  @Override
  public boolean applyValues(FieldMap modifiable, Item attribute, List issueValues, BugType issueType, BugContext bugContext, IssueSnapshot oldIssue, String id, TypedKey cached, FieldDescriptor descriptor) {
    // Null or empty input clears the attribute by storing an empty array, not by removing it.
    if (issueValues == null || issueValues.isEmpty())
      return modifiable.setValues(attribute, ItemRef.EMPTY_ARRAY);
    List items = Collections15.arrayList(issueValues.size());
    for (Object o : issueValues) {
      String row = (String) o;
      // Rows that do not resolve to an item are dropped silently, so the stored array can be
      // shorter than the input.
      Item item = resolveItem(descriptor, cached, row, issueType, bugContext, oldIssue, id, attribute);
      if (item != null)
        items.add(item);
    }
    ItemRef[] array = AbstractFieldLink.toArray(items);
    if (array == null) {
      array = ItemRef.EMPTY_ARRAY;
    }
    return modifiable.setValues(attribute, array);
  }

  @Override
  public void exportValues(SampleValue sample, ValueGenerator generator, String suffix, FieldMetadata aux) {
    // Only items whose text is non-empty are exported. A null sample or array exports an empty
    // list, and addValues is still called.
    List result = Collections15.arrayList();
    if (sample != null) {
      Item[] items = sample.getAs(Item[].class);
      if (items != null) {
        for (Item item : items) {
          String name = textOf(item);
          if (name.length() > 0)
            result.add(name);
        }
      }
    }
    generator.addValues(suffix, result);
  }

  @Override
  public void resetValue(FieldMap modifiable, Item attribute) {
    FieldSupport.clearValues(modifiable, attribute);
  }

  @Override
  public Query buildQuery(FieldConstraint constraint, boolean includeEmpty) {
    // A constraint of another type falls back to the default query. A multi-value constraint with
    // no labels, or only blank or null labels, gives no query at all.
    MultiValueConstraint mlbase = (MultiValueConstraint) MultiValueConstraint.TYPE.cast(constraint);
    if (mlbase == null)
      return buildDefaultQuery(constraint, includeEmpty);
    QueryArgs argsPart = FieldSupport.buildArgs(constraint, includeEmpty);
    Set labels = mlbase.getValues();
    if (labels == null || labels.isEmpty())
      return null;
    StringBuilder builder = new StringBuilder();
    // Example: labels " x ", "" and "y" give "x y": each is trimmed, blanks are skipped, and
    // single spaces go between.
    for (Object label : labels) {
      String text = textOf((ItemRef)label);
      if (text == null)
        continue;
      text = text.trim();
      if (text.length() == 0)
        continue;
      if (builder.length() > 0)
        builder.append(' ');
      builder.append(text);
    }
    if (builder.length() == 0)
      return null;
    return Query.create(builder.toString(), argsPart);
  }

  @Override
  public FieldEditor createEditor(Issue issue, String spec, String image, Boolean vote, WizardContext ctx, EditModifiers modif, int priority, BugContext bugContext) {
    return new MultiValueEditor(issue, spec, image, vote, ctx, modif, priority);
  }

  @Override
  public boolean collectLines(ItemRef attribute, Map resultLines, Issue bugForAttributeValue) {
    return AttributeLines.collect(attribute, resultLines, bugForAttributeValue);
  }

  @Override
  protected boolean valuesEqual(Object value1, Object value2) {
    return sameValues((ItemRef[]) value1, (ItemRef[]) value2);
  }
}
