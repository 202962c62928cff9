/*
 * Supplies a URL for LinkUtil to classify.
 */
package app.bugzilla;

interface LinkSource {
  String getUrl();
}
