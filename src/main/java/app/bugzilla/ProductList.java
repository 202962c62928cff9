/*
 * A panel holding one JList whose rows come from a SelectionModel. Selection changes flow both
 * ways. A user's selection in the list is written to the model, and model selection changes are
 * replayed onto the list. The syncing flag stops each direction from re-triggering the other. Both
 * directions run on the same thread, since sync guards the flag only as reentrancy protection and
 * not with locks.
 */
package app.bugzilla;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifespan;

/** A list of names (e.g. products) where several can be selected; the selection lives in its SelectionModel. */
public class ProductList extends JPanel {
  private final SelectionModel model = SelectionModel.create();
  /**
   * The SelectionModel is both the list's row source and the holder of the selection.
   */
  private final JList<Object> list = new JList<>(model);
  private boolean syncing;

  public ProductList() {
    super(new BorderLayout());
    add(list);
    list.addListSelectionListener(e -> {
      // Adjusting events are skipped, so a mouse drag updates the model once, when it ends.
      if (!syncing && !e.getValueIsAdjusting())
        sync(() -> model.setSelected(list.getSelectedValuesList()));
    });
    model.addSelectionListener(Lifespan.FOREVER, new ChangeHandler() {
      public void onChange() {
        // Clearing first and then adding each selected item's index rebuilds the list selection
        // from scratch.
        sync(() -> {
          list.clearSelection();
          for (Object item : model.getSelected())
            list.addSelectionInterval(model.getItems().indexOf(item), model.getItems().indexOf(item));
        });
      }
    });
  }

  /**
   * Reentrancy guard: a listener fired while r runs returns at once instead of echoing the change
   * back.
   */
  private void sync(Runnable r) {
    if (syncing)
      return;
    syncing = true;
    try {
      r.run();
    } finally {
      syncing = false;
    }
  }

  /** Shows the items of the source instead of its own (e.g. a result list). */
  public void setSource(javax.swing.ListModel<Object> source) {
    list.setModel(source);
  }

  public void setItemRenderer(javax.swing.ListCellRenderer<Object> renderer) {
    list.setCellRenderer(renderer);
  }

  /** Read-only: clicks select nothing. */
  public void setReadOnly(boolean readOnly) {
    // Clicks select rows through setSelectionInterval, so ignoring it leaves a read-only list
    // unselectable. Passing false installs a fresh default model, which drops any current
    // selection.
    list.setSelectionModel(readOnly ? new javax.swing.DefaultListSelectionModel() {
      public void setSelectionInterval(int from, int to) {
        // nothing is selected in a read-only list
      }
    } : new javax.swing.DefaultListSelectionModel());
  }

  public SelectionModel getSelectionModel() {
    return model;
  }

  public Selection getSelection() {
    // The lambda reads the model on each call, so it always reports the current selection as
    // strings.
    return () -> {
      List<String> names = Collections15.arrayList();
      for (Object item : model.getSelected())
        names.add(String.valueOf(item));
      return names;
    };
  }

  public void setBackground(java.awt.Color color) {
    super.setBackground(color);
    // The null check is needed because JPanel's constructor may call setBackground before the list
    // field is assigned.
    if (list != null)
      list.setBackground(color);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    list.setEnabled(enabled);
  }
}
