/*
 * Forwards issue events to the model holder's static helpers and returns true from every handler.
 */
package app.bugzilla;

class ModelEventListener extends BaseModelListener {
  final BugModelHolder model;

  ModelEventListener(BugModelHolder model) {
    this.model = model;
  }

  public boolean itemAdded(Query context, Issue item) {
    BugModelHolder.applyChange(model, context, item);
    return true;
  }

  public boolean itemChanged(Query context, Issue item) {
    BugModelHolder.applyChange(model,context, item);
    return true;
  }

  /**
   * A removal passes only the context to applyRemoval; neither issue is used.
   */
  public boolean itemRemoved(Query context, Issue item, Issue source) {
    BugModelHolder.applyRemoval(model, context);
    return true;
  }

  /**
   * A replacement applies the source issue rather than the new item.
   */
  public boolean itemReplaced(Query context, Issue item, Issue source) {
    BugModelHolder.applyChange(model, context, source);
    return true;
  }
}
