/*
 * Read-only binding that shows the text of the first comment in the comments value. Parsing and
 * formatting are never expected, because the binding is not editable, so both assert false.
 */
package app.bugzilla;

import java.awt.Color;
import java.util.Collection;

import javax.swing.text.JTextComponent;

import org.almworks.util.Util;

class SelectedValueBinding extends TextFieldBinding {
  final CommentsWidget owner;

  public SelectedValueBinding(CommentsWidget widget) {
    super(widget.form.commentsKey, true);
    owner = widget;
  }

  protected Collection getEmptyValue() {
    return null;
  }

  protected Collection parseText(String text) {
    assert false;
    return null;
  }

  protected boolean isEditable() {
    return false;
  }

  protected String formatValue(Collection selection) {
    assert false;
    return "?.?";
  }

  /**
   * When there is no value or no first comment, the text is blank and the color is null. The
   * tooltip is cleared only when a value exists. The shown comment is stored as a client property,
   * and the text, color and tooltip are applied in that order.
   */
  protected void updateText(Context context, JTextComponent textComponent) {
    String text = "";
    Color color = null;
    if (valueKey.hasValue(context)) {
      Comment comment = Comment.first((Collection) valueKey.getValue(context));
      Tooltips.DEFAULT.clear(textComponent);
      if (comment != null) {
        ClientProperties.put(textComponent, Comment.PROPERTY, comment);
        text = Util.NN(comment.getText());
        // isBad returns a Boolean, and null is treated as not bad.
        Boolean bad = comment.isBad();
        if (bad != null && bad.booleanValue()) {
          color = CommentsWidget.ERROR_COLOR;
        }
      }
    }
    applyText(textComponent, text);
    applyColor(textComponent, color);
    applyToolTip(text, textComponent);
  }

  protected Object getNullValue() {
    return getEmptyValue();
  }

  protected Object parse(String text) {
    return parseText(text);
  }
}
