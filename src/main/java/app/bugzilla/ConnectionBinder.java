package app.bugzilla;

import java.util.Set;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifecycle;
import org.almworks.util.detach.Lifespan;

/**
 * Links four combo lists. Only the source list carries this attacher, so attach has to wire up all
 * four.
 */
class ConnectionBinder implements ComboAttacher {
  private final SelectField sourceList;
  final SelectField targetList;
  final SelectField typeList;
  final SelectField statusList;
  private final boolean autoSelect;

  private ConnectionBinder(SelectField sourceList, SelectField targetList, SelectField typeList, SelectField statusList, boolean autoSelect) {
    this.sourceList = sourceList;
    this.targetList = targetList;
    this.typeList = typeList;
    this.statusList = statusList;
    this.autoSelect = autoSelect;
  }

  public void attach(Lifespan life, ItemEditController controller, SelectField selectionHolder) {
    Database db = controller.getDatabase();

    // Each ComboListModel gets a filtering content that accepts everything, so later filters have
    // a place to go.
    SelectionListModel souceListModel = createModel(sourceList, ComboSources.sources(db), controller, life);
    SelectionListModel targetModel = createModel(targetList, ComboSources.targets(db), controller, life);
    SelectionListModel typeModel = createModel(typeList, ComboSources.types(db), controller, life);
    SelectionListModel statusModel = createModel(statusList, ComboSources.statuses(db), controller, life);

    // Each lifecycle is disposed when life ends.
    Lifecycle[] lifecycles = new Lifecycle[]{ new Lifecycle(), new Lifecycle(), new Lifecycle() };
    for (Lifecycle lifecycle : lifecycles)
      life.add(lifecycle.getDisposeDetach());
    final SourceInfo source = ControllerData.INSTANCE.get(controller);

    if (source != null) {
      // Runs once now, so the dependent lists match the first source selection, and again on every
      // change. Without a SourceInfo nothing is filtered.
      ChangeHandler onFilterChanged = new PanelRefreshTask(this, souceListModel, source, targetModel, lifecycles, typeModel, statusModel); onFilterChanged.onChange();
      souceListModel.addSelectionListener(life, onFilterChanged);
    }
    // Only a ComboListModel gets the column listener, because applySelection casts to it.
    if (souceListModel instanceof ComboListModel) {
      ConnectionData data = ControllerAccess.getData(controller);
      if (data != null) {
        data.getBugBox().getColumns().addListener(life, new ColumnChangeListener(this, souceListModel));
      }
    }
  }

  final void applySelection(SelectionListModel model, ColumnSelection selection) {
    ItemFilter filter = ItemFilter.acceptAll();
    // A selection that is unrestricted, or restricted with no ids, leaves every item visible.
    if (selection.isRestricted()) {
      String[] ids = selection.getIds();
      if (ids.length > 0) {
        Set idSet = Collections15.hashSet(ids);
        filter = new AllowedSetFilter(this, idSet);
      }
    }
    ListContent content = ((ComboListModel) model).getContent();
    if (!(content instanceof FilteringListContent)) {
      return;
    }
    ((FilteringListContent)content).setFilter(filter);
    // With autoSelect on, a selection that the filter hid moves to the first visible item. An
    // empty list keeps its selection.
    if (autoSelect && model.indexOf(model.getSelectedItem()) == -1 && model.getSize() > 0) {
      model.setSelectedItem(model.getAt(0));
    }
  }

  void applyHandler(SelectionListModel model, FeedHandler handler, FieldId fieldId, Lifecycle lifecycle) {
    if(!(model instanceof ComboListModel)) {
      return;
    }
    ListContent content = ((ComboListModel) model).getContent();
    if(!(content instanceof FilteringListContent)) {
      return;
    }
    FilteringListContent filteredItem = (FilteringListContent) content;
    if (handler == null) {
      filteredItem.setFilter(ItemFilter.acceptAll());
    } else {
      handler.bindFeed(filteredItem, fieldId, lifecycle);
    }
  }

  private SelectionListModel createModel(SelectField listBox, Store model, ItemEditController controller, Lifespan life) {
    assert model != null;
    SelectionListModel listModel = (SelectionListModel) model.getModel(life, controller, SelectionListModel.class);
    if(listModel instanceof ComboListModel) {
      ComboListModel editableModel = (ComboListModel) listModel;
      FilteringListContent filteredItem = FilteringListContent.wrap(editableModel.getContent());
      filteredItem.setFilter(ItemFilter.acceptAll());
      life.add(filteredItem.getDetach());
      editableModel.setContent(life, filteredItem);
    }
    // The renderer gets null when the model is not a ComboListModel.
    listBox.setRenderer(new FilteredItemRenderer(this, (ComboListModel) (listModel instanceof ComboListModel ? listModel : null)));
    listBox.setModel(listModel);
    return listModel;
  }

  public static void install(SelectField sourceList, SelectField targetList, SelectField typeList, SelectField statusList, boolean autoSelect) {
    ConnectionBinder factory = new ConnectionBinder(sourceList, targetList, typeList, statusList, autoSelect);
    // Only the source list gets the real attacher. The other three get EMPTY.
    ComboAttacher.PROPERTY.putClientValue(sourceList, factory);
    ComboAttacher.PROPERTY.putClientValue(targetList, ComboAttacher.EMPTY);
    ComboAttacher.PROPERTY.putClientValue(typeList, ComboAttacher.EMPTY);
    ComboAttacher.PROPERTY.putClientValue(statusList, ComboAttacher.EMPTY);
  }
}
