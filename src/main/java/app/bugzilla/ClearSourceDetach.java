/*
 * When detached, clears the keywords field's source so it stops reading from the document binder.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

class ClearSourceDetach extends Detach {
  final DocumentBinder source;
  final KeywordsField target;

  ClearSourceDetach(DocumentBinder source, KeywordsField target) {
    this.source = source;
    this.target = target;
  }

  protected void doDetach() {
    target.setSource(null);
  }
}
