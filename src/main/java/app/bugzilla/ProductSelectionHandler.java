/*
 * Handles "Select from list...". It fetches the product map through a MapValueSource on a new
 * thread, then posts the result or the thrown exception to the UI queue. There, choose either
 * reports an error or shows a multi-select list of products with their components. After OK, it
 * passes the chosen names to the panel.
 */
package app.bugzilla;

import java.awt.event.*;
import java.util.*;

import javax.swing.*;

/** "Select from list...": loads the server's products off the event thread, adds the chosen ones to the limit. */
class ProductSelectionHandler implements ActionListener {
  final ConnectionSettingsPanel panel;

  ProductSelectionHandler(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    final BackgroundTask2 load = new MapValueSource(panel.productService);
    ThreadUtil.newThread("products", () -> {
      Object loaded;
      try {
        loaded = load.getValue();
      } catch (Exception ex) {
        // The exception itself becomes the result, so choose can report it on the UI thread.
        loaded = ex;
      }
      final Object result = loaded;
      TaskQueue.UI.post(() -> choose(result));
    }).start();
  }

  private void choose(Object loaded) {
    String title = Strings.title("Select Products");
    // Any non-Map value, which here means a caught exception, shows an error. A ConnectorException
    // contributes its description, and any other exception its toString.
    if (!(loaded instanceof Map)) {
      Dialogs.showError(panel.getComponent(), "Cannot load the products: " + (loaded instanceof ConnectorException
        ? ((ConnectorException) loaded).getDescription() : loaded), title);
      return;
    }
    final Map<?, ?> products = (Map<?, ?>) loaded;
    JList<Object> list = new JList<>(products.keySet().toArray());
    // Each row reads like "Core  (UI, Net)": the product followed by its components joined with
    // commas.
    list.setCellRenderer(Renderers.of(p -> p + "  (" + String.join(", ", (Collection<String>) products.get(p)) + ")"));
    if (JOptionPane.showConfirmDialog(panel.getComponent(), new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION)
      == JOptionPane.OK_OPTION)
      panel.updateProductList(list.getSelectedValuesList());
  }
}
