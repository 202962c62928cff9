package app.bugzilla;

class AddQueryItemTask implements Runnable {
  final String text;
  final QueryInfo query;
  final boolean select;
  final SubmitState position;
  final ConnectionTask context;

  AddQueryItemTask(ConnectionTask context, String text, QueryInfo query, boolean select,
    SubmitState position)
  {
    this.context = context;
    this.text = text;
    this.query = query;
    this.select = select;
    this.position = position;
  }

  /**
   * In select mode the entry at connectionIndex is copied and inserted at that same index;
   * out-of-range indexes change nothing.
   */
  public void run() {
    String text = this.text;
    QueryInfo query = this.query;
    int index;
    if (select) {
      if ((context.connectionIndex < 0) || (context.connectionIndex >= context.entries.size()))
        return;
      QueryEntry existing = (QueryEntry) context.entries.get(context.connectionIndex);
      text = existing.getText();
      query = existing.getQuery();
      index = context.connectionIndex;
    } else {
      // Otherwise it appends: with three entries the new one goes at index 3.
      index = context.entries.size();
    }
    context.entries.insert(index, new QueryEntry(text, query, position));
    // Null position keeps the index; in-progress points at the new entry; any other state resets
    // it to -1.
    if (position != null)
      context.connectionIndex = ((position == SubmitState.inProgress) ? index : -1);
  }
}
