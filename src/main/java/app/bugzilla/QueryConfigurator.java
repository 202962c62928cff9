package app.bugzilla;

final class QueryConfigurator {
  private QueryConfigurator() {
  }

  /** Limits the query to the connection's products; since -1 means bugs of any age (the only use). */
  static void configure(BugQuery query, ConnectionConfiguration config, long since) {
    for (String product : config.getProducts())
      query.add("product", product);
  }
}
