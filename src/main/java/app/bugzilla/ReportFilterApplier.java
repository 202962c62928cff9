/*
 * Fills a field map with the query context's product value, the project's provider key, the
 * product name and the query.
 */
package app.bugzilla;

final class ReportFilterApplier implements Filler {
  final QueryContext context;
  final BugContext project;
  final String productName;
  final Query query;

  ReportFilterApplier(QueryContext context, BugContext project, String productName, Query query) {
    this.context = context;
    this.project = project;
    this.productName = productName;
    this.query = query;
  }

  public void fill(FieldMap fieldMap) {
    fieldMap.put(FieldKeys.PRODUCT_VALUE, context.productValue);
    fieldMap.put(FieldKeys.PROVIDER_KEY, project.thisProviderKey);
    fieldMap.put(FieldKeys.PRODUCT_NAME, productName);
    // The query is stored under a key taken from the context, not under a fixed FieldKeys
    // constant, so each context chooses where the query goes.
    fieldMap.put(context.queryKey, query);
  }
}
