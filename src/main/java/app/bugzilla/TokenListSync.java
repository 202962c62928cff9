package app.bugzilla;

import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

import org.almworks.util.Collections15;

class TokenListSync extends DocumentListener {
  private final PlainDocument document;
  private final ValueCatalog catalog;
  private final Store field;
  private final Context value;
  /**
   * Reused for every change instead of being allocated per edit.
   */
  private final SearchCriteria buffer = new SearchCriteria();
  final TokenFieldEditor owner;

  public TokenListSync(TokenFieldEditor owner, PlainDocument document, ValueCatalog catalog, Store field, Context value) {
    super();
    this.owner = owner;
    this.document = document;
    this.catalog = catalog;
    this.field = field;
    this.value = value;
  }

  /**
   * Tokens with no catalog match are dropped, and an empty list is still stored. A null split
   * leaves the field unchanged.
   */
  protected void onChange(DocumentEvent e) {
    String[] tokens = owner.splitTokens(document);
    if (tokens != null) {
      List list = Collections15.arrayList();
      for (String token : tokens) {
        FieldValue item = owner.findValue(catalog, token);
        if (item != null) {
          list.add(item);
        }
      }
      field.putValue(buffer, list);
      field.apply(value, buffer);
    }
  }
}
