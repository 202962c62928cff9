package app.bugzilla;

class AddQueryItemTask implements Runnable {
  final String text;
  final QueryInfo query;
  final boolean collapsing;
  final SubmitState state;
  final ConnectionTask context;

  AddQueryItemTask(ConnectionTask context, String text, QueryInfo query, boolean collapsing,
    SubmitState state)
  {
    this.context = context;
    this.text = text;
    this.query = query;
    this.collapsing = collapsing;
    this.state = state;
  }

  /**
   * In collapsing mode the entry at runningEntryIndex is copied and inserted at that same index;
   * out-of-range indexes change nothing.
   */
  public void run() {
    String text = this.text;
    QueryInfo query = this.query;
    int index;
    if (collapsing) {
      if ((context.runningEntryIndex < 0) || (context.runningEntryIndex >= context.entries.size()))
        return;
      QueryEntry existing = (QueryEntry) context.entries.get(context.runningEntryIndex);
      text = existing.getText();
      query = existing.getQuery();
      index = context.runningEntryIndex;
    } else {
      // Otherwise it appends: with three entries the new one goes at index 3.
      index = context.entries.size();
    }
    context.entries.insert(index, new QueryEntry(text, query, state));
    // Null state keeps the index; in-progress points at the new entry; any other state resets
    // it to -1.
    if (state != null)
      context.runningEntryIndex = ((state == SubmitState.inProgress) ? index : -1);
  }
}
