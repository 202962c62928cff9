/*
 * A ten-column text field for a yyyy-MM-dd day, shown in the error color while its text is not a
 * valid date.
 */
package app.bugzilla;

import java.util.Date;

import javax.swing.JTextField;

import org.almworks.util.Util;

class DateSelector extends JTextField {
  private final java.awt.Color normal = getForeground();

  DateSelector() {
    super(10);
  }

  /** Leaves a text being typed alone. */
  void setDate(Date date) {
    if (!Util.equals(parse(), date))
      setText(date == null ? "" : DateUtil.DISPLAY_FORMAT.format(date));
  }

  Model getModel() {
    // Taking a model also updates the color, so validity shows each time the value is read.
    setForeground(isValidDate() ? normal : UiColors.ERROR);
    return new Model(parse());
  }

  boolean isValidDate() {
    // Blank text is valid and stands for no date.
    return getText().trim().isEmpty() || parse() != null;
  }

  private Date parse() {
    return getText().trim().isEmpty() ? null : DateUtil.parse(getText(), DateUtil.DISPLAY_FORMAT, IssueSnapshot.UTC);
  }
}
