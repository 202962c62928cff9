package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

/** The selection model of a drop-down list. */
public class ComboListModel extends SelectionModel implements SelectionListModel, ItemList {
  private ListContent content;

  public static ComboListModel create() {
    return new ComboListModel();
  }

  /** The items as a content: the given content, or the items set last. */
  public ListContent getContent() {
    if (content != null)
      return content;
    final List<Object> items = getItems();
    return new ListContent() {
      public List getItems() {
        return items;
      }

      public void addListener(Lifespan life, Runnable onChange) {
        // These items never change.
      }
    };
  }

  /** Shows the content's items while life lasts; the selection stays even if it is hidden. */
  public void setContent(Lifespan life, final ListContent content) {
    this.content = content;
    Runnable update = () -> {
      Object selected = getSelectedItem();
      setItems(content.getItems());
      setSelectedItem(selected);
    };
    update.run();
    content.addListener(life, update);
  }

  public Object getAt(int index) {
    return getElementAt(index);
  }

  public int indexOf(Object item) {
    return getItems().indexOf(item);
  }
}
