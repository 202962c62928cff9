/*
 * Describes one bug table column and feeds it to the schema. Both public constructors end in the
 * private one. init fixes the header from the attribute's stored name, defineColumn writes the
 * column's kind, id, header and value type into a field map, and update runs the column's updaters
 * in list order.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.*;

/** A bug table column: its attribute, sorting, duplicates and header. */
public class ColumnSpec extends FieldColumn {
  final ColumnKind kind;
  final String key;
  final Object valueType;
  final BugAttribute attribute;
  final KeyExtractor extractor;
  final SortOrder order;
  final DedupMode dedup;
  final List updaters;
  private String header;

  public ColumnSpec(ColumnKind kind, String key, Object valueType, BugAttribute attribute) {
    // Defaults are the standard extractor, no sorting, no deduplication and no updaters.
    this(kind, key, valueType, attribute, KeyExtractor.DEFAULT, SortOrder.NONE, DedupMode.NONE, null);
  }

  public ColumnSpec(BugAttribute attribute, KeyExtractor extractor, String key, SortOrder order, Object renderer,
    Object editor, DedupMode dedup, List updaters, Object filter, Object tooltip)
  {
    // Always a visible column whose value type is read from the attribute, so attribute must not
    // be null here.
    this(VisibleColumnKind.INSTANCE, key, attribute.getValueType(), attribute, extractor, order, dedup, updaters);
  }

  private ColumnSpec(ColumnKind kind, String key, Object valueType, BugAttribute attribute, KeyExtractor extractor,
    SortOrder order, DedupMode dedup, List updaters)
  {
    super(null, null);
    this.kind = kind;
    this.key = key;
    this.valueType = valueType;
    this.attribute = attribute;
    this.extractor = extractor;
    this.order = order;
    this.dedup = dedup;
    // A null list becomes empty, so update can loop without a check.
    this.updaters = updaters == null ? Collections15.emptyList() : updaters;
  }

  public void init() {
    DbItem item = attribute.getItem();
    // Uses the name stored on the attribute's item when there is an item, with the key's label
    // passed as the other choice.
    header = Util.NN(item == null ? null : item.get(FieldKeys.NAME, String.class), FieldId.labelOf(key));
  }

  /** Before init (a column that is not registered) the header is the field's label. */
  public String getHeader() {
    return header == null ? FieldId.labelOf(key) : header;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, key);
    fields.put(FieldKeys.NAME, getHeader());
    fields.put(FieldKeys.VALUE_TYPE, valueType);
  }

  public void update() {
    // Each updater is cast to Runnable, so an entry of another type throws ClassCastException.
    for (Object updater : updaters)
      ((Runnable) updater).run();
  }
}
