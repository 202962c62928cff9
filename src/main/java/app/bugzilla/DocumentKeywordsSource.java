package app.bugzilla;

import java.awt.Color;
import java.util.List;

import javax.swing.text.PlainDocument;

import org.almworks.util.detach.Lifecycle;

/**
 * The keywords a keywords field offers (the server's) and the words typed in it: while the
 * lifecycle lasts, known ones go into the field's store and unknown ones show red.
 */
class DocumentKeywordsSource implements ValueSource, TokenFieldEditor {
  private final KeywordsField field;
  private final FieldId id;
  private final ValueCatalog catalog;

  DocumentKeywordsSource(KeywordsField field, Attribute property, Context context, Lifecycle life, PlainDocument document) {
    this.field = field;
    id = ((EditableStore) property).field;
    catalog = ((ItemEditController) context).getCatalog();
    DocumentUtil.addListener(life.lifespan(), document, new TokenListSync(this, document, catalog, (Store) property, context));
  }

  public List fetchAll() {
    return catalog.getSource(id.getName()).fetchAll();
  }

  public String[] splitTokens(PlainDocument document) {
    String text = EditableStore.text(document).trim();
    String[] tokens = text.isEmpty() ? new String[0] : text.split("[,\\s]+");
    boolean known = true;
    for (String token : tokens)
      known &= catalog.find(id, token) != null;
    field.getField().setForeground(known ? null : Color.RED);
    return tokens;
  }

  public FieldValue findValue(ValueCatalog catalog, String token) {
    return catalog.find(id, token);
  }
}
