/*
 * Refreshes the target, type and status panels from the category index of the item currently
 * selected in the source model. On the event thread it applies the binder's handler to each panel
 * model with its field id and lifecycle, then repaints the binder's three lists.
 */
package app.bugzilla;

import org.almworks.util.detach.Lifecycle;

class PanelRefreshTask extends UiTask {
	final SelectionListModel sourceModel;
	final IndexSource dataSource;
	final SelectionListModel targetModel;
	final Lifecycle[] lifecycles;
	final SelectionListModel typeModel;
	final SelectionListModel statusModel;
	final ConnectionBinder owner;

	PanelRefreshTask(ConnectionBinder owner, SelectionListModel sourceModel, IndexSource dataSource,
	        SelectionListModel targetModel, Lifecycle[] lifecycles, SelectionListModel typeModel, SelectionListModel statusModel) {
		super();
		this.owner = owner;
		this.sourceModel = sourceModel;
		this.dataSource = dataSource;
		this.targetModel = targetModel;
		this.lifecycles = lifecycles;
		this.typeModel = typeModel;
		this.statusModel = statusModel;
	}

	@Override
	public void refreshPanels() {
		// Checks that it is on the event thread before touching any models or lists.
		Threads.assertEventThread();
		DisplayItem selected = (DisplayItem) sourceModel.getSelectedItem();
		CategoryIndex index = dataSource.indexFor(selected);
		// The lifecycles array needs at least three entries, used in order for target, type and
		// status.
		owner.applyHandler(targetModel, index, FieldId.TARGET, lifecycles[0]);
		owner.applyHandler(typeModel, index, FieldId.TYPE, lifecycles[1]);
		owner.applyHandler(statusModel, index, FieldId.STATUS, lifecycles[2]);
		owner.targetList.repaint();
		owner.typeList.repaint();
		owner.statusList.repaint();
	}
}
