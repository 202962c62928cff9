package app.bugzilla;

class FieldFiller implements Filler {
  final BugContext context;
  final QueryData query;
  final ItemWriter writer;
  final String value;
  final Resolver resolver;

  FieldFiller(final Resolver resolver, final BugContext context, final QueryData query, final ItemWriter writer, final String value) {
    this.resolver = resolver;
    this.context = context;
    this.query = query;
    this.writer = writer;
    this.value = value;
  }

  /**
   * Writes the stored value through the resolver, using the context, query and writer given at
   * construction.
   */
  public void fill(FieldMap fields) {
    resolver.writeValue(context, query, writer, fields, value);
  }
}
