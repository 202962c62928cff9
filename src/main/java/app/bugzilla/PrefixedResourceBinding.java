package app.bugzilla;

import java.awt.*;

import javax.swing.JLabel;

/** Texts of named components from the term table: the key is the prefix and the component's name. */
class PrefixedResourceBinding {
  private final String prefix;
  private final Class[] types;

  PrefixedResourceBinding(String prefix, Class[] types) {
    this.prefix = prefix;
    this.types = types;
  }

  void apply(Container root) {
    for (Component c : root.getComponents()) {
      for (Class type : types)
        if (type.isInstance(c) && c instanceof JLabel && c.getName() != null)
          ((JLabel) c).setText(LocalizationUtils.get(prefix + c.getName(), ((JLabel) c).getText()));
      if (c instanceof Container)
        apply((Container) c);
    }
  }
}
