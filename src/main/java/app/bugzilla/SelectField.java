package app.bugzilla;

import javax.swing.JComboBox;

/** A drop-down list over a SelectionModel. */
public class SelectField extends JComboBox<Object> {
  public SelectField() {
    super(new SelectionModel());
  }

  /** As wide as the given number of characters. */
  public SelectField(int columns) {
    this();
    setPrototypeDisplayValue("m".repeat(columns));
  }

  public void setSelectionModel(SelectionModel model) {
    setModel(model);
  }

  public void setItemRenderer(javax.swing.ListCellRenderer<Object> renderer) {
    setRenderer(renderer);
  }

  public void setVisibleItems(int count) {
    setMaximumRowCount(count);
  }

  public SelectionModel getSelectionModel() {
    return (SelectionModel) getModel();
  }

  /** Shows a chooser model (a ComboListModel). */
  public void setModel(SelectionListModel model) {
    setModel((javax.swing.ComboBoxModel<Object>) model);
  }

  public void setVisibleRowCount(int rows) {
    setMaximumRowCount(rows);
  }

  /** As wide as the given number of characters, or wider where the layout gives room. */
  public void setColumnCount(int columns) {
    setPrototypeDisplayValue("m".repeat(columns));
  }

  /** The list shows and edits the updater's store until the returned detach runs. */
  org.almworks.util.detach.Detach subscribe(StoreUpdater updater) {
    return updater.bind(this);
  }

  /** Items draw themselves through the renderer. */
  void setRenderer(FilteredItemRenderer renderer) {
    setRenderer(new ItemCell(renderer));
  }

  /** A list cell that items draw into; filtering while the model's content hides items. */
  private class ItemCell extends javax.swing.DefaultListCellRenderer implements CellView, RenderContext {
    private final FilteredItemRenderer renderer;

    ItemCell(FilteredItemRenderer renderer) {
      this.renderer = renderer;
    }

    public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index, boolean selected, boolean focus) {
      super.getListCellRendererComponent(list, value, index, selected, focus);
      if (value instanceof DisplayItem)
        renderer.renderItem(this, this, (DisplayItem) value);
      return this;
    }

    public void setFontStyle(int style) {
      setFont(getFont().deriveFont(style));
    }

    public boolean isFiltering() {
      javax.swing.ComboBoxModel<Object> model = getModel();
      return model instanceof ComboListModel && ((ComboListModel) model).getContent() instanceof FilteringListContent
        && ((FilteringListContent) ((ComboListModel) model).getContent()).isFiltering();
    }
  }
}
