/*
 * Links four select fields, a source list and three dependent lists, to models taken from the
 * controller's database, so that the source selection and the bug box's column choices narrow what
 * the lists show. install stores this binder only on the source field and an empty attacher on the
 * other three, so a single attach call sets up all four. attach wraps each combo model's content
 * in a filtering layer that starts out accepting everything. It then runs a PanelRefreshTask once
 * and again on every source selection change, and routes column changes through applySelection.
 * applyHandler lets a handler take over a list's filter for the life of a given lifecycle.
 */
package app.bugzilla;

import java.util.Set;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifecycle;
import org.almworks.util.detach.Lifespan;

class ConnectionBinder implements ComboAttacher {
  private final SelectField sourceList;
  final SelectField targetList;
  final SelectField typeList;
  final SelectField statusList;
  /**
   * When true, applySelection moves the selection to the first remaining item if filtering removed
   * the selected one.
   */
  private final boolean autoSelect;

  private ConnectionBinder(SelectField sourceList, SelectField targetList, SelectField typeList, SelectField statusList, boolean autoSelect) {
    this.sourceList = sourceList;
    this.targetList = targetList;
    this.typeList = typeList;
    this.statusList = statusList;
    this.autoSelect = autoSelect;
  }

  /**
   * The field argument is not used; the fields given to install are bound instead. Everything
   * registered here is tied to life and is released when it ends.
   */
  public void attach(Lifespan life, ItemEditController controller, SelectField field) {
    Database db = controller.getDatabase();

    // Each createModel call also sets that field's model and renderer, so after these four lines
    // all lists show database content, unfiltered.
    SelectionListModel sourceListModel = createModel(sourceList, ComboSources.sources(db), controller, life);
    SelectionListModel targetModel = createModel(targetList, ComboSources.targets(db), controller, life);
    SelectionListModel typeModel = createModel(typeList, ComboSources.types(db), controller, life);
    SelectionListModel statusModel = createModel(statusList, ComboSources.statuses(db), controller, life);

    // Three extra lifecycles for the refresh task. Their dispose detaches are added to life, so
    // they end no later than the whole binding.
    Lifecycle[] lifecycles = new Lifecycle[]{ new Lifecycle(), new Lifecycle(), new Lifecycle() };
    for (Lifecycle lifecycle : lifecycles)
      life.add(lifecycle.getDisposeDetach());
    // With no source info for this controller, the refresh task is never installed and the
    // dependent lists stay unfiltered until a handler or column change sets a filter.
    final SourceInfo source = ControllerData.INSTANCE.get(controller);

    if (source != null) {
      // onChange is called once right away so the dependent lists match the current source
      // selection before any user change.
      ChangeHandler onFilterChanged = new PanelRefreshTask(this, sourceListModel, source, targetModel, lifecycles, typeModel, statusModel); onFilterChanged.onChange();
      sourceListModel.addSelectionListener(life, onFilterChanged);
    }
    // Column restrictions only apply to combo models, since applySelection needs the content of a
    // ComboListModel.
    if (sourceListModel instanceof ComboListModel) {
      ConnectionData data = ControllerAccess.getData(controller);
      if (data != null) {
        data.getBugBox().getColumns().addListener(life, new ColumnChangeListener(this, sourceListModel));
      }
    }
  }

  /**
   * Turns a column selection into a filter on the model's list. An unrestricted selection, or a
   * restricted one with no ids, accepts every item. Otherwise only items whose ids are in the set
   * pass. Example: ids {"a","b"} leaves just the items with those ids.
   */
  final void applySelection(SelectionListModel model, ColumnSelection selection) {
    ItemFilter filter = ItemFilter.acceptAll();
    if (selection.isRestricted()) {
      String[] ids = selection.getIds();
      if (ids.length > 0) {
        Set idSet = Collections15.hashSet(ids);
        filter = new AllowedSetFilter(this, idSet);
      }
    }
    // If createModel did not install a filtering layer, the method returns without changing
    // anything.
    ListContent content = ((ComboListModel) model).getContent();
    if (!(content instanceof FilteringListContent)) {
      return;
    }
    ((FilteringListContent)content).setFilter(filter);
    // Example: the list held X, Y, Z with Y selected, and the new filter leaves X and Z. Y's index
    // is now -1 and two items remain, so X is selected. An empty list keeps its stale selection.
    if (autoSelect && model.indexOf(model.getSelectedItem()) == -1 && model.getSize() > 0) {
      model.setSelectedItem(model.getAt(0));
    }
  }

  /**
   * Sets who controls a dependent list's filter. Models without a filtering layer are left alone.
   * A null handler resets the list to accept every item. Otherwise the handler binds its feed for
   * this field and lifecycle.
   */
  void applyHandler(SelectionListModel model, FeedHandler handler, FieldId fieldId, Lifecycle lifecycle) {
    if(!(model instanceof ComboListModel)) {
      return;
    }
    ListContent content = ((ComboListModel) model).getContent();
    if(!(content instanceof FilteringListContent)) {
      return;
    }
    FilteringListContent filteringContent = (FilteringListContent) content;
    if (handler == null) {
      filteringContent.setFilter(ItemFilter.acceptAll());
    } else {
      handler.bindFeed(filteringContent, fieldId, lifecycle);
    }
  }

  /**
   * Obtains the model for one field from its store. Combo models get their content wrapped in a
   * filtering layer set to accept all, whose detach is tied to life. The field then gets this
   * model and a FilteredItemRenderer.
   */
  private SelectionListModel createModel(SelectField listBox, Store store, ItemEditController controller, Lifespan life) {
    assert store != null;
    SelectionListModel listModel = (SelectionListModel) store.getModel(life, controller, SelectionListModel.class);
    if(listModel instanceof ComboListModel) {
      ComboListModel comboModel = (ComboListModel) listModel;
      FilteringListContent filteringContent = FilteringListContent.wrap(comboModel.getContent());
      filteringContent.setFilter(ItemFilter.acceptAll());
      life.add(filteringContent.getDetach());
      comboModel.setContent(life, filteringContent);
    }
    // The renderer receives null when the model is not a ComboListModel.
    listBox.setRenderer(new FilteredItemRenderer(this, (ComboListModel) (listModel instanceof ComboListModel ? listModel : null)));
    listBox.setModel(listModel);
    return listModel;
  }

  /**
   * Only the source field carries the real attacher. The other three get ComboAttacher.EMPTY, so
   * attaching them does nothing and their setup happens through the source field's attach.
   */
  public static void install(SelectField sourceList, SelectField targetList, SelectField typeList, SelectField statusList, boolean autoSelect) {
    ConnectionBinder binder = new ConnectionBinder(sourceList, targetList, typeList, statusList, autoSelect);
    ComboAttacher.PROPERTY.putClientValue(sourceList, binder);
    ComboAttacher.PROPERTY.putClientValue(targetList, ComboAttacher.EMPTY);
    ComboAttacher.PROPERTY.putClientValue(typeList, ComboAttacher.EMPTY);
    ComboAttacher.PROPERTY.putClientValue(statusList, ComboAttacher.EMPTY);
  }
}
