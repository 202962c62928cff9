package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/** Values a source gives; NONE when there are none to give. */
public class ValuePromise {
  public static final ValuePromise NONE = new ValuePromise(Collections15.emptyList());
  private final List values;

  public ValuePromise(List values) {
    this.values = values;
  }

  public List getValues() {
    return values;
  }
}
