package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/** The bug table columns of a connection, as a model. */
public class Columns extends ValueModel {
  public static ColumnSpec create(ColumnKind kind, String key, Object valueType, BugAttribute attribute) {
    return new ColumnSpec(kind, key, valueType, attribute);
  }

  public void itemsChanged(List items) {
    setValue(Collections15.arrayList(items));
  }
}
