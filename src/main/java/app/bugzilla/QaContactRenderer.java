/*
 * Renders the bug type's QA contact field through DefaultTextRenderer, passing the text "None"
 * along with it.
 */
package app.bugzilla;

class QaContactRenderer extends DefaultTextRenderer {
  QaContactRenderer(BugzillaBugType type) {
    super(type.getBugInfo().qaContact, "None");
  }
}
