/*
 * A text renderer built from the bug type's url info, with an empty string as the second argument.
 */
package app.bugzilla;

class UrlRenderer extends DefaultTextRenderer {
  UrlRenderer(BugzillaBugType type) {
    super(type.getBugInfo().url, "");
  }
}
