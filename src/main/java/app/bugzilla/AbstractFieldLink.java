/*
 * Base class for a link between one issue attribute and a server field id. It copies base and
 * current values into a change set as strings, reports whether a field changed against the bug's
 * local values, fills defaults, and marks change records as added, removed or unchanged. The model
 * key comes from valueHolder, a FieldHolder built over this link, so getKey, getModelKey and
 * getRegistry all read through it. Subclasses supply createField and getIdentity. Static helpers
 * turn collections of refs and keys into arrays that are sorted and, on request, deduplicated.
 */
package app.bugzilla;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;
import org.almworks.util.Log;
import org.almworks.util.Util;

public abstract class AbstractFieldLink implements ValueProvider {
  protected final FieldId field;
  protected final String name;
  protected final boolean required;
  protected final FieldMetadata project;
  protected final boolean readOnly;
  /**
   * getKey and getRegistry both read from this holder, each casting its value to the type it
   * needs.
   */
  protected final Lazy valueHolder = new FieldHolder(this);

  /**
   * The asserts check for nulls only when assertions are enabled. required is used by
   * isMissingRequired and readOnly by fillDefaults.
   */
  public AbstractFieldLink(FieldMetadata project, FieldId field, String name, boolean required, boolean readOnly) {
    assert field != null;
    assert project != null;
    assert name != null;
    this.field = field;
    this.project = project;
    this.name = name;
    this.required = required;
    this.readOnly = readOnly;
  }

  public final FieldId getValueKind() {
    return field;
  }

  public final ModelKey getModelKey() {
    return getKey();
  }

  /**
   * Returns null when no link type is found, when the source has no identity, or when alias
   * resolution gives a pair with a null part. A non-null pair replaces both the identity and the
   * type before the descriptor is built.
   */
  public FieldDescriptor createDescriptor(LinkSource source, boolean excludeSystem) {
    LinkType type = LinkUtil.findType(source, excludeSystem);
    if (type == null) {
      return null;
    }
    String identity = getIdentity(source);
    if (identity == null) {
      return null;
    }
    // A null pair means the identity is not an alias, so the original identity and type are kept.
    Pair pair = LinkUtil.resolveAlias(identity, type);
    if (pair != null) {
      identity = (String) pair.getFirst();
      type = (LinkType) pair.getSecond();
      if (type == null || identity == null) {
        return null;
      }
    }
    return Descriptors.create(getValueKind(), type, identity);
  }

  protected abstract String getIdentity(LinkSource source);

  public final KeyRegistry getRegistry() {
    return (KeyRegistry) valueHolder.get();
  }

  protected abstract ProductField createField();

  /**
   * Base values go to the change set's new values and log a warning when they cannot be converted.
   * The issue's current value goes to the server values and is skipped silently on failure.
   */
  public void collectValues(Issue source, Map baseValues, ChangeSet changes, boolean proposedNewIssue) {
    ModelKey issueKey = getModelKey();
    FieldId field = getValueKind();
    // containsKey is used rather than a null check, so a key mapped to null still writes ""
    // through putValue.
    if (baseValues.containsKey(issueKey)) {
      ValueMap values = changes.getNewValues();
      Value value = (Value) baseValues.get(issueKey);
      putValue(values, field, value, true);
    }
    Value value = source.getValue(issueKey);
    if (value != null) {
      ValueMap values = changes.getServerValues();
      putValue(values, field, value, false);
    }
  }

  /**
   * A null value is stored as the empty string. A non-null value that toText turns into null is
   * not stored, and a warning is logged only when complain is true.
   */
  private void putValue(ValueMap values, FieldId field, Value value, boolean complain) {
    String strValue = value == null ? null : toText(value);
    if (strValue == null) {
      if (value != null) {
        if (complain) {
          Log.warn(this + ": cannot convert value to string (" + value + ")");
        }
        return;
      } else {
        strValue = "";
      }
    }
    values.put(field, strValue);
  }

  /**
   * Returns the field name only when a new value exists and differs from the local value, with
   * null and "" treated as equal. For example, a new value of "" against a local null returns
   * null.
   */
  public String getChangedFieldName(Bug bug, ChangeSet changes, BugContext context) {
    FieldId fieldId = getValueKind();
    Object newValue = changes.getNewValues().get(fieldId);
    if (newValue == null) {
      return null;
    }

    Object oldLocalValue = bug.getValues().get(fieldId);
    if (Util.NN(newValue, "").equals(Util.NN(oldLocalValue, "")))
      return null;
    return fieldId.getName();
  }

  /**
   * Only read-only links look up a default. Editable links, and read-only links whose default is
   * null, have the key removed from values.
   */
  public void fillDefaults(FieldMap values, Session session, BugContext context) {
    ModelKey key = getModelKey();
    Object value;
    if (readOnly) {
      value = getDefaultValue(session, context);
    } else {
      value = null;
    }
    if (value != null) {
      values.put(key, value);
    } else {
      values.remove(key);
    }
  }

  /**
   * The key is marked unchanged only when both the before and after values are non-null and equal.
   * Skipped records are left untouched.
   */
  protected void dropUnchanged(ChangeRecord record) {
    if (isIgnored(record)) return;
    AttributeKey key = getKey();
    Value pre = record.getBefore().getValue(key);
    Value post = record.getAfter().getValue(key);
    if (pre == null || post == null || !pre.equals(post))
      return;
    record.markUnchanged(key);
  }

  protected boolean isIgnored(ChangeRecord record) {
    return Checks.isSkipped(record, getKey());
  }

  /**
   * Returns true when the record is skipped, or when the key is missing on one side and is marked
   * added or removed. Otherwise it returns false, after marking equal non-null pairs as unchanged.
   */
  protected boolean checkChange(ChangeRecord record) {
    if (isIgnored(record)) {
      return true;
    }
    AttributeKey key = getKey();
    // The before side is checked first, so a key missing on both sides is reported as added.
    if (!record.hasBefore(key)) {
      record.markAdded(new ModelKey[] {key});
      return true;
    } else if (!record.hasAfter(key)) {
      record.markRemoved(new ModelKey[] {key});
      return true;
    }

    Value pre = record.getBefore().getValue(key);
    Value post = record.getAfter().getValue(key);
    if (pre != null && post != null) {
      if (pre.equals(post)) {
        record.markUnchanged(key);
      }
    }
    return false;
  }

  public void decorateRow(FieldMap row, EditRow issue) {}

  /**
   * Asks the model key's item for a DefaultValueProvider service and returns null when there is
   * none.
   */
  protected Object getDefaultValue(Session session, BugContext context) {
    DefaultValueProvider provider = (DefaultValueProvider) getModelKey().getItem().getService(DefaultValueProvider.class);
    return provider != null ? provider.getDefault().resolve() : null;
  }

  protected String toText(Value value) {
    return value.as(String.class);
  }

  /**
   * True only when the link is required and the bug's values lack the field.
   */
  protected boolean isMissingRequired(Bug bug) {
    return !bug.getValues().contains(field) && required;
  }

  @Override
  public String toString() {
    return "link[" + name + "]";
  }

  protected String getLocalValue(Bug bug, BugContext cc) {
    return bug.getValues().getString(field, null);
  }

  /** The refs as an array; null for none. */
  public static ItemRef[] toArray(List<ItemRef> refs) {
    return refs == null || refs.isEmpty() ? null : refs.toArray(new ItemRef[refs.size()]);
  }

  /**
   * Returns null for a null or empty collection. Otherwise it returns an array sorted by
   * ModelKey.ORDER, and the assert checks for null entries when assertions are on.
   */
  public static ModelKey[] sortKeys(Collection<ModelKey> keys) {
    ModelKey[] keyArray = keys == null || keys.isEmpty() ? null : keys.toArray(new ModelKey[keys.size()]);
    if (keyArray != null) Arrays.sort(keyArray, ModelKey.ORDER);
    assert keyArray == null || allNotNull(keyArray);
    return keyArray;
  }

  /**
   * Removes adjacent keys that Database.sameKey matches after sorting. The list is built only at
   * the first duplicate, where it copies the entries before it. For example, [a, a, b] becomes [a]
   * at index 1 and then [a, b]. Input with no duplicates returns the sorted array itself.
   */
  public static ModelKey[] sortUniqueKeys(Collection<ModelKey> keys) {
    ModelKey[] keyArray = sortKeys(keys);
    if (keyArray != null) {
      List<ModelKey> result = null;
      ModelKey last = null;
      for (int i = 0; i < keyArray.length; i++) {
        ModelKey current = keyArray[i];
        if (Database.sameKey(current, last)) {
          if (result == null) {
            result = Collections15.arrayList();
            result.addAll(Arrays.asList(keyArray).subList(0, i));
          }
        } else {
          if (result != null)
            result.add(current);
        }
        last = current;
      }
      if (result != null)
        keyArray = result.toArray(new ModelKey[result.size()]);
    }
    return keyArray;
  }

  /**
   * Always returns true. The check is the inner assert, so it can fail only when assertions are
   * enabled.
   */
  private static boolean allNotNull(ModelKey[] values) {
    for (ModelKey value : values)
      assert value != null;
    return true;
  }

  /**
   * Casts the holder's value to ProductField and returns its column.
   */
  protected final AttributeKey getKey() {
    return ((ProductField) valueHolder.get()).column;
  }
}
