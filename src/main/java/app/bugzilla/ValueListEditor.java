package app.bugzilla;

import java.util.List;

/**
 * Installs a ValueListValidator on construction. Subclasses decide per-value acceptance and how
 * the text and its values are applied.
 */
public abstract class ValueListEditor extends TextEditorWrapper {
  protected ValueListEditor() {
    setValidator(new ValueListValidator(this));
  }

  protected abstract boolean acceptValue(String valueText);

  protected abstract void applyValues(String fullText, List values);
}
