package app.bugzilla;

import java.util.Map;

/** Values by field name, of an edit form or a server page. */
public class FormState {
  private final Map<String, String> values;

  public FormState(Map<String, String> values) {
    this.values = values;
  }

  public Map<String, String> getValues() {
    return values;
  }

  public Map<String, String> getFields() {
    return values;
  }
}
