/*
 * Groups a sorted result table, a row list and two timestamp models for one search session into a
 * single composite model, with each part added in the constructor.
 */
package app.bugzilla;

final class SearchResultsModel extends CompositeModel {
  final SortedTable table;
  private final LongModel lastRefresh = new LongModel(0L);
  final RowList rows = new RowList();
  final LongModel lastModified = new LongModel(0L);
  final SearchSession session;

  public SearchResultsModel(SearchSession session) {
    this.session = session;
    table = SortedTable.create(new ResultSorter(), Converters.typed(ResultRow.CONVERTOR, ResultRow.class));
    add(table);
    add(lastRefresh);
    add(rows);
    add(lastModified);
  }
}
