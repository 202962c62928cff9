package app.bugzilla;

class FieldFiller implements Filler {
  final BugContext column;
  final QueryData query;
  final ItemWriter session;
  final String value;
  final Resolver owner;

  FieldFiller(final Resolver owner, final BugContext column, final QueryData query, final ItemWriter session, final String value) {
    this.owner = owner;
    this.column = column;
    this.query = query;
    this.session = session;
    this.value = value;
  }

  /**
   * Writes the stored value through the resolver, using the context, query and session given at
   * construction.
   */
  public void fill(FieldMap fields) {
    owner.writeValue(column, query, session, fields, value);
  }
}
