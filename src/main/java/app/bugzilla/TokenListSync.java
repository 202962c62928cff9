/*
 * Keeps a store in step with a text field of tokens. On each document change, it splits the text,
 * matches the tokens to catalog values, and applies the matching list through the store.
 */
package app.bugzilla;

import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

import org.almworks.util.Collections15;

class TokenListSync extends DocumentListener {
  private final PlainDocument document;
  private final ValueCatalog catalog;
  private final Store store;
  private final Context context;
  /**
   * One criteria object is reused for every change, and each putValue overwrites the previous
   * list.
   */
  private final SearchCriteria buffer = new SearchCriteria();
  final TokenFieldEditor owner;

  public TokenListSync(TokenFieldEditor owner, PlainDocument document, ValueCatalog catalog, Store store, Context context) {
    super();
    this.owner = owner;
    this.document = document;
    this.catalog = catalog;
    this.store = store;
    this.context = context;
  }

  protected void onChange(DocumentEvent e) {
    String[] tokens = owner.splitTokens(document);
    // A null split leaves the store unchanged, while an empty array writes an empty list.
    if (tokens != null) {
      List list = Collections15.arrayList();
      for (String token : tokens) {
        FieldValue item = owner.findValue(catalog, token);
        // Tokens with no catalog match are dropped. For example, "a, x" with only "a" known stores
        // one value.
        if (item != null) {
          list.add(item);
        }
      }
      store.putValue(buffer, list);
      // Applied on every change, so each edit updates the store at once.
      store.apply(context, buffer);
    }
  }
}
