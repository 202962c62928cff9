package app.bugzilla;

/** A yes/no column; a chart column shows in charts too. */
public class BooleanColumn extends ColumnSpec {
  final boolean chart;

  public BooleanColumn(String key, Object valueType, BugAttribute attribute, boolean chart) {
    super(VisibleColumnKind.INSTANCE, key, valueType, attribute);
    this.chart = chart;
  }
}
