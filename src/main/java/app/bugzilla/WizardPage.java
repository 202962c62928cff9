package app.bugzilla;

import java.awt.Component;

import javax.swing.JComponent;

public interface WizardPage {
  /** The tab title: HTML lines, "&" before the mnemonic. */
  String getTitle();

  Component getDescription();

  JComponent getComponent();

  void focusDefault();

  void reset();

  void dispose();
}
