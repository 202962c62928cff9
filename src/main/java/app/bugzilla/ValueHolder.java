package app.bugzilla;

public class ValueHolder {
  private final Integer number;
  private final ConnectorException object;
  private final int kind;

  /**
   * At least one of number and object must be non-null; checked only with assertions enabled.
   */
  public ValueHolder(Integer number, ConnectorException object, int kind) {
    assert number != null || object != null;
    this.object = object;
    this.number = number;
    this.kind = kind;
  }

  public ConnectorException getObject() {
    return object;
  }

  public Integer getNumber() {
    return number;
  }

  public int getKind() {
    return kind;
  }
}
