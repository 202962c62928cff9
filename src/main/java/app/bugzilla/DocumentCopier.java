package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.util.*;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.*;

import org.almworks.util.Collections15;

/**
 * Writes the words of a text field into its list field in the context (TextFieldBinder). The text
 * shows bold while it differs from the value the field had when bound, red while a word is not a
 * bug number.
 */
class DocumentCopier extends DocumentListener {
  private final TextFieldBinder owner;
  private final boolean[] renewing;
  private final Document document;
  private final JTextField field;
  private final List defaultText;
  private final Context context;

  DocumentCopier(TextFieldBinder owner, boolean[] renewing, Document document, JTextField field, List defaultText, Context context) {
    this.owner = owner;
    this.renewing = renewing;
    this.document = document;
    this.field = field;
    this.defaultText = defaultText;
    this.context = context;
  }

  protected void onChange(DocumentEvent e) {
    List<String> words = tokens(document);
    field.setFont(field.getFont().deriveFont(words.equals(defaultText) ? Font.PLAIN : Font.BOLD));
    field.setForeground(words.stream().allMatch(w -> w.matches("\\d+")) ? null : Color.RED);
    if (renewing[0])
      return;
    renewing[0] = true;
    try {
      SearchCriteria buffer = new SearchCriteria();
      owner.property.load(buffer, context);
      owner.property.assign(buffer, words);
      owner.property.store(context, buffer);
    } finally {
      renewing[0] = false;
    }
  }

  static List<String> tokens(Document document) {
    try {
      List<String> words = Collections15.arrayList(Arrays.asList(document.getText(0, document.getLength()).trim().split("[,\\s]+")));
      words.removeIf(String::isEmpty);
      return words;
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }
}
