/*
 * Table model whose rows are kept in comparator order as they are added. Each row's cells are
 * computed on demand by the cells function, and the column names come from ResultRow.COLUMNS. Rows
 * enter only through add, which keeps the list sorted for the binary search.
 */
package app.bugzilla;

import java.util.*;
import java.util.function.Function;

import javax.swing.table.AbstractTableModel;

import org.almworks.util.Collections15;

final class SortedTable extends AbstractTableModel {
  private final Comparator<Object> sorter;
  private final Function<Object, Object[]> cells;
  private final List<Object> rows = Collections15.arrayList();

  private SortedTable(Comparator<Object> sorter, Function<Object, Object[]> cells) {
    this.sorter = sorter;
    this.cells = cells;
  }

  static SortedTable create(Comparator<Object> sorter, Function<Object, Object[]> cells) {
    return new SortedTable(sorter, cells);
  }

  void add(Object row) {
    int i = Collections.binarySearch(rows, row, sorter);
    // A miss returns -(insertion point) - 1, so -3 becomes index 2. A row that compares equal goes
    // at the found index.
    i = i < 0 ? -i - 1 : i;
    rows.add(i, row);
    fireTableRowsInserted(i, i);
  }

  Object getRow(int index) {
    return rows.get(index);
  }

  void clear() {
    rows.clear();
    fireTableDataChanged();
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return ResultRow.COLUMNS.length;
  }

  public String getColumnName(int column) {
    return ResultRow.COLUMNS[column];
  }

  public Object getValueAt(int row, int column) {
    return cells.apply(rows.get(row))[column];
  }
}
