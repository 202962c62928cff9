package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/**
 * The sink of a ValueListEditor: it collects the values written to the editor, keeps those the editor
 * accepts, and on flush has the editor apply the whole text with the kept values.
 */
class ValueListValidator extends NullTextSink {
  private final ValueListEditor editor;
  private final List<String> values = Collections15.arrayList();
  private final StringBuilder text = new StringBuilder();

  ValueListValidator(ValueListEditor editor) {
    this.editor = editor;
  }

  public void attach() {
    values.clear();
    text.setLength(0);
  }

  public void append(String value) {
    text.append(text.length() == 0 ? "" : ", ").append(value);
    if (editor.acceptValue(value))
      values.add(value);
  }

  public void flush() {
    editor.applyValues(text.toString(), Collections15.arrayList(values));
  }
}
