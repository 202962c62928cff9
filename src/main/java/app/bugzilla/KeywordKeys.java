/*
 * Item references without an item, used as keyword-related field keys.
 */
package app.bugzilla;

final class KeywordKeys {
  final ItemRef labelKey = new ItemRef(null, "keyword_label");
  final ItemRef negatedKey = new ItemRef(null, "keyword_negated");

  ItemRef keywordKey() {
    return new ItemRef(null, FieldId.KEYWORDS.getName());
  }
}
