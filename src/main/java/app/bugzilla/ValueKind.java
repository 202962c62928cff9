/*
 * The broad kinds of field value: text, number, date or other.
 */
package app.bugzilla;

enum ValueKind {
  TEXT, NUMBER, DATE, OTHER
}
