/*
 * Keeps a text field's document and an attribute's list value in step for a lifespan.
 * DocumentAttacher reacts to context changes and DocumentCopier to document edits, and the two
 * share a renewing flag.
 */
package app.bugzilla;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.almworks.util.detach.Lifespan;

final class TextFieldBinder implements EventDispatch {
  final Attribute property;

  TextFieldBinder(Attribute property) {
    this.property = property;
  }

  public void bind(Lifespan l, final Context context, final JTextField textField) {
    // The value at bind time is captured and passed to the copier.
    final List defaultText = (List) property.getValue(context);
    final boolean[] renewing = new boolean[]{ false };
    final Document lowLevelDocument = textField.getDocument();
    ModelListener attaching = new DocumentAttacher(this, renewing, context, lowLevelDocument);
    context.addListener(l, attaching);
    // Runs the attacher once right away instead of waiting for the first context change.
    attaching.onChange();
    DocumentUtil.addListener(l, lowLevelDocument, new DocumentCopier(this, renewing, lowLevelDocument, textField, defaultText, context));
  }
}
