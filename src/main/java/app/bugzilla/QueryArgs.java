/*
 * Pairs a field id with an includeEmpty flag, both fixed when the object is built.
 */
package app.bugzilla;

final class QueryArgs {
  final FieldId field;
  final boolean includeEmpty;

  QueryArgs(FieldId field, boolean includeEmpty) {
    this.field = field;
    this.includeEmpty = includeEmpty;
  }
}
