package app.bugzilla;

import org.almworks.util.detach.Detach;

class ClearSourceDetach extends Detach {
  final DocumentBinder source;
  final KeywordsField target;

  ClearSourceDetach(DocumentBinder source, KeywordsField target) {
    this.source = source;
    this.target = target;
  }

  /**
   * The cast selects the ValueSource overload of setSource for the null argument.
   */
  protected void doDetach() {
    target.setSource((ValueSource) null);
  }
}
