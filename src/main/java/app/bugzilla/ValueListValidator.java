package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/**
 * Checks a value-list text for its editor: the text splits at commas and blanks, each value the
 * editor accepts is kept, and the editor applies the text with the kept values.
 */
class ValueListValidator {
  private final ValueListEditor editor;

  ValueListValidator(ValueListEditor editor) {
    this.editor = editor;
  }

  public List<String> validate(String fullText) {
    List<String> values = Collections15.arrayList();
    for (String value : fullText.trim().split("[,\\s]+"))
      if (value.length() > 0 && editor.acceptValue(value))
        values.add(value);
    editor.applyValues(fullText, values);
    return values;
  }
}
