package app.bugzilla;

import java.util.List;

import javax.swing.text.Document;

/** Shows a list field's value from the context in a text field's document (TextFieldBinder). */
class DocumentAttacher implements ModelListener {
  private final TextFieldBinder owner;
  private final boolean[] renewing;
  private final Context context;
  private final Document document;

  DocumentAttacher(TextFieldBinder owner, boolean[] renewing, Context context, Document document) {
    this.owner = owner;
    this.renewing = renewing;
    this.context = context;
    this.document = document;
  }

  public void onChange() {
    List<String> value = (List<String>) owner.property.getValue(context);
    // Text that names the same values stays as typed.
    if (renewing[0] || value.equals(DocumentCopier.tokens(document)))
      return;
    renewing[0] = true;
    try {
      DocumentUtil.setText(document, String.join(", ", value));
    } finally {
      renewing[0] = false;
    }
  }
}
