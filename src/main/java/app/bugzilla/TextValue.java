/*
 * Holds one text, set at construction and final after that.
 */
package app.bugzilla;

class TextValue {
  final String text;

  TextValue(String text) {
    this.text = text;
  }
}
