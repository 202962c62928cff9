package app.bugzilla;

/** Where a product query is written: the product item and the query attribute. */
public class QueryContext {
  public static final AttributeKey QUERY = new AttributeKey("query");
  public final ItemId productValue;
  public final AttributeKey queryKey = QUERY;

  public QueryContext(ItemId productValue) {
    this.productValue = productValue;
  }
}
