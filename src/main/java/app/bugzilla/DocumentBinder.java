/*
 * Binds a keyword field's text component to the attribute's PlainDocument model for a lifespan,
 * and installs a keyword source tied to a nested lifecycle.
 */
package app.bugzilla;

import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

import org.almworks.util.detach.Lifecycle;
import org.almworks.util.detach.Lifespan;

final class DocumentBinder implements EventDispatch {
  final Attribute property;

  DocumentBinder(Attribute property) {
    this.property = property;
  }

  public void bind(Lifespan l, Context context, KeywordsField t) {
    // A lifespan that has already ended binds nothing.
    if (l.isEnded()) return;
    PlainDocument doc = (PlainDocument) property.getModel(l, context, PlainDocument.class);
    JTextField field = (JTextField) t.getComponent();
    FormUtils.setDocument(l, field, doc);

    final Lifecycle docLife = new Lifecycle();
    // The nested lifecycle is disposed when the outer lifespan ends.
    l.add(docLife.getDisposeDetach());
    t.setSource(new DocumentKeywordsSource(t, property, context, docLife, doc));
    // When the lifespan ends, ClearSourceDetach clears the field's source.
    l.add(new ClearSourceDetach(this, t));
  }
}
