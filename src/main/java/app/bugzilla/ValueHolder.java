package app.bugzilla;

public class ValueHolder {
  private final Integer number;
  private final ConnectorException error;
  private final int kind;

  /**
   * At least one of number and error must be non-null; checked only with assertions enabled.
   */
  public ValueHolder(Integer number, ConnectorException error, int kind) {
    assert number != null || error != null;
    this.error = error;
    this.number = number;
    this.kind = kind;
  }

  public ConnectorException getError() {
    return error;
  }

  public Integer getNumber() {
    return number;
  }

  public int getKind() {
    return kind;
  }
}
