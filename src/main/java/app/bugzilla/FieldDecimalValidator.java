/*
 * Validates a text component as a decimal on every document change, colouring the text and passing
 * the parsed value to an optional sink. Parsing and the min and max bounds are delegated to the
 * owner. As a property listener it removes itself from an old Document and registers on a new one,
 * so validation follows a document swap on the component.
 */
package app.bugzilla;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

class FieldDecimalValidator extends DocumentListener implements PropertyChangeListener {
  final LifespanSource ownerLifespan;
  final JTextComponent field;
  final Color defaultColor;
  final boolean required;
  final BigDecimal minValue;
  final BigDecimal maxValue;
  final ResultSink sink;
  final DecimalFieldOwner owner;

  FieldDecimalValidator(DecimalFieldOwner owner, JTextComponent field, boolean required,
    BigDecimal minValue, BigDecimal maxValue, ResultSink sink)
  {
    this.owner = owner;
    this.field = field;
    this.required = required;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.sink = sink;
    // The foreground at construction is the colour restored for accepted or blank text.
    this.defaultColor = field.getForeground();
    this.ownerLifespan = owner.lifespanSource;
  }

  /**
   * When not required, blank text is not parsed and the sink receives null.
   */
  protected void onChange(DocumentEvent docEvent) {
    BigDecimal value;
    // Required fields are parsed even when blank; optional blank text skips parsing.
    if (required || field.getText().trim().length() > 0) {
      value = owner.parseDecimal(field, minValue, maxValue);
      if (value == null) {
        // A null result on blank text keeps the default colour; only non-blank text that
        // parseDecimal rejects turns red.
        if (field.getText().trim().length() == 0)
          field.setForeground(defaultColor);
        else
          field.setForeground(UiColors.ERROR);
      } else {
        field.setForeground(defaultColor);
      }
      // The sink receives null for rejected input as well as for valid values.
      if (sink != null) sink.accept(value);
    } else {
      value = null;
      if (sink != null) sink.accept(value);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    Object old = evt.getOldValue();
    if (old instanceof Document)
      ((Document) old).removeDocumentListener(this);
    Object n = evt.getNewValue();
    if (n instanceof Document)
      DocumentUtil.addListener(ownerLifespan.getLifespan(), (Document) n, this);
  }
}
