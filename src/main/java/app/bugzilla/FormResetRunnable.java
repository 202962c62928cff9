/*
 * Puts every control of the new-connection page back into its initial state. It clears fields,
 * credentials, the product model, the field cache and the status, and unchecks the option boxes.
 * It also selects the first charset and the default time zone.
 */
package app.bugzilla;

import java.util.TimeZone;

class FormResetRunnable implements Runnable {
  final NewConnectionPage owner;

  FormResetRunnable(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void run() {
    // suppressLoad stays true for the whole reset and is cleared in finally, even if a step
    // throws.
    owner.suppressLoad = true;
    try {
      FormUtils.resetFields(owner.panel, true);
      owner.loading = false;
      if (!owner.hasUrlCombo()) DocumentUtil.setText(owner.urlField.getDocument(), "");
      owner.httpAuthButton.setEnabled(false);
      owner.usernameField.setText("");
      owner.passwordField.setText("");
      owner.limitByProductCheckBox.setSelected(false);
      owner.accountCheckBox.setSelected(false);
      owner.productModel.reset();
      owner.fieldCache.clear();
      owner.statusLabel.setText("");
      owner.connectEnabled.setValue(Boolean.TRUE);

      owner.updateLimitLabel();
      owner.advancedOption.setValue(Boolean.FALSE);
      owner.charsetCheckBox.setSelected(false);
      // Index 0 is selected only when the charset list is non-empty, since an empty combo box
      // rejects any index.
      if (owner.charsetComboBox.getModel().getSize() > 0) owner.charsetComboBox.setSelectedIndex(0);
      owner.timezoneComboBox.getSelectionModel().setSelectedValue(TimeZone.getDefault());
      owner.emailSuffixField.setText("");
      owner.emailSuffixCheckBox.setSelected(false);
      // The suffix field is disabled along with its check box being unchecked.
      owner.emailSuffixField.setEnabled(false);
      owner.ignoreProxyCheckBox.setSelected(false);
    } finally {
      owner.suppressLoad = false;
    }
  }
}
