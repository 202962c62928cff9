/*
 * The base for a text component bound to a Context. bind sets editability, fills the text once,
 * then calls updateText again on every context change while life lasts. Subclasses decide
 * editability and the text, and use the apply helpers to set text, color and tooltip.
 */
package app.bugzilla;

import java.awt.Color;

import javax.swing.text.JTextComponent;

import org.almworks.util.detach.Lifespan;

public abstract class TextFieldBinding {
  final ValueKey valueKey;

  protected TextFieldBinding(ValueKey valueKey, boolean live) {
    this.valueKey = valueKey;
  }

  protected abstract boolean isEditable();

  protected abstract void updateText(Context context, JTextComponent component);

  public void bind(Lifespan life, final Context context, final JTextComponent component) {
    component.setEditable(isEditable());
    updateText(context, component);
    context.addListener(life, (Runnable) () -> updateText(context, component));
  }

  /**
   * Sets the text only when it differs, which avoids needless document events.
   */
  protected void applyText(JTextComponent component, String text) {
    if (!text.equals(component.getText()))
      component.setText(text);
  }

  protected void applyColor(JTextComponent component, Color color) {
    component.setForeground(color);
  }

  /**
   * Empty text removes the tooltip; any other text is converted to HTML first.
   */
  protected void applyToolTip(String text, JTextComponent component) {
    component.setToolTipText(text.isEmpty() ? null : Strings.toHtml(text));
  }
}
