package app.bugzilla;

import java.util.List;

/** The values of one property (a field's value list), in server order. */
public final class PropertyValue {
  private final List<String> values;

  public PropertyValue(List<String> values) {
    this.values = values;
  }

  public List<String> getValues() {
    return values;
  }
}
