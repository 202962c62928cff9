/*
 * A connection template that carries only a label; every other part is null.
 */
package app.bugzilla;

public class LabelItem extends ConnectionTemplate {
  public LabelItem(String label) {
    super(label, null, null, null, null);
  }
}
