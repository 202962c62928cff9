package app.bugzilla;

import javax.swing.*;

/** Asks for a bug id ("Open Bug by Id") and has the owner's viewer show it. */
class ProductListener {
  final ViewRegistry owner;

  ProductListener(ViewRegistry owner) {
    this.owner = owner;
  }

  static void open(JFrame frame, ViewRegistry registry) {
    String title = LocalizationUtils.expandTerms("Open $(app.term.Artifact) by Id");
    String id = JOptionPane.showInputDialog(frame, LocalizationUtils.expandTerms("$(app.term.Artifact) id:"), title, JOptionPane.QUESTION_MESSAGE);
    if (id != null && !id.trim().isEmpty())
      SwingUtilities.invokeLater(new ShowBugTask(new ProductListener(registry), id.trim()));
  }
}
