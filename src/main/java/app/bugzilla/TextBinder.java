/*
 * Binds a text component to the Attribute registered under the component's name and keeps its text
 * updated while life lasts.
 */
package app.bugzilla;

import javax.swing.text.JTextComponent;

import org.almworks.util.detach.Lifespan;

/** Shows the Attribute registered under the component's name in a Context, following it while life lasts. */
public class TextBinder {
  public void bind(Lifespan life, Context context, JTextComponent component) {
    // The component's name is the field key; if the field is missing or is not an Attribute, the
    // component stays unbound.
    Object field = context.getField(component.getName());
    if (field instanceof Attribute)
      bindComponent(life, context, component, (Attribute) field);
  }

  protected void bindComponent(Lifespan life, final Context context, final JTextComponent component, final Attribute attribute) {
    Runnable update = () -> {
      Object value = attribute.getValue(context);
      // A null value shows as empty text; text is set only when it differs, which avoids needless
      // document events.
      String text = value == null ? "" : prefixHash(String.valueOf(value));
      if (!text.equals(component.getText()))
        component.setText(text);
    };
    // Runs once now, so the component shows the current value before any change arrives.
    update.run();
    context.addListener(life, update);
  }

  /**
   * A hook for subclasses to rewrite the shown text; the base version returns it unchanged.
   */
  protected String prefixHash(String text) {
    return text;
  }
}
