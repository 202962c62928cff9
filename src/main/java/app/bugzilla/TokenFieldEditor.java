package app.bugzilla;

import javax.swing.text.PlainDocument;

/** A text field that holds a list of names (tokens), each one a value of a catalog. */
public interface TokenFieldEditor {
  String[] splitTokens(PlainDocument document);

  FieldValue findValue(ValueCatalog catalog, String token);
}
