package app.bugzilla;

import java.awt.event.ItemListener;

import javax.swing.*;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import org.almworks.util.detach.*;

/** Shows a setting in a control and stores it, and each change of the control, while the lifespan lasts. */
final class SettingsBindings {
  private SettingsBindings() {
  }

  static void bindText(Lifespan life, JTextField field, Configuration settings, String key, String defaultValue) {
    bindDocument(life, field.getDocument(), settings, key, defaultValue);
  }

  static void bindDocument(Lifespan life, final Document document, final Configuration settings, final String key,
    String defaultValue)
  {
    DocumentUtil.setText(document, settings.getString(key, defaultValue));
    DocumentUtil.addListener(life, document, new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        settings.setString(key, DocumentHandlers.forDocument(document).getText());
      }
    });
  }

  static void bindCheckBox(Lifespan life, JCheckBox box, Configuration settings, String key, boolean defaultValue) {
    bind(life, box, box, settings, key, defaultValue, false);
  }

  /** A selected box stores false. */
  static void bindInverted(Lifespan life, JCheckBox box, Configuration settings, String key, boolean defaultValue) {
    bind(life, box, box, settings, key, defaultValue, true);
  }

  /** on is selected for true, off for false; the two are in one button group. */
  static void bindRadioButtons(Lifespan life, JRadioButton on, JRadioButton off, Configuration settings, String key,
    boolean defaultValue)
  {
    bind(life, on, off, settings, key, defaultValue, false);
  }

  private static void bind(Lifespan life, final AbstractButton on, AbstractButton off, final Configuration settings,
    final String key, boolean defaultValue, final boolean inverted)
  {
    boolean value = settings.getBoolean(key, defaultValue) != inverted;
    // the value shown is stored, so a missing key reads the same everywhere
    settings.setBoolean(key, value != inverted);
    on.setSelected(value);
    if (off != on)
      off.setSelected(!value);
    final ItemListener listener = e -> settings.setBoolean(key, on.isSelected() != inverted);
    on.addItemListener(listener);
    life.add(new Detach() {
      protected void doDetach() {
        on.removeItemListener(listener);
      }
    });
  }
}
