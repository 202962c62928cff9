package app.bugzilla;

import org.almworks.util.detach.Lifecycle;

/**
 * lifecycles must hold at least three entries, used in order for the target, type and status
 * panels.
 */
class PanelRefreshTask extends UiTask {
	final SelectionListModel primaryPanel;
	final IndexSource dataSource;
	final SelectionListModel secondaryPanel;
	final Lifecycle[] lifecycles;
	final SelectionListModel tertiaryPanel;
	final SelectionListModel quaternaryPanel;
	final ConnectionBinder owner;

	PanelRefreshTask(ConnectionBinder connectionbinder, SelectionListModel targetpanel, IndexSource dependancyinfoset,
	        SelectionListModel secondarypanel, Lifecycle alifecycle[], SelectionListModel affectedpanel, SelectionListModel affecteesinkpanel) {
		super();
		owner = connectionbinder;
		primaryPanel = targetpanel;
		dataSource = dependancyinfoset;
		secondaryPanel = secondarypanel;
		lifecycles = alifecycle;
		tertiaryPanel = affectedpanel;
		quaternaryPanel = affecteesinkpanel;
	}

	@Override
	public void refreshPanels() {
		// Reads the panel selection and repaints lists, so it must run on the event thread.
		Threads.assertEventThread();
		DisplayItem issue = (DisplayItem) primaryPanel.getSelectedItem();
		CategoryIndex index = dataSource.indexFor(issue);
		owner.applyHandler(secondaryPanel, index, FieldId.TARGET, lifecycles[0]);
		owner.applyHandler(tertiaryPanel, index, FieldId.TYPE, lifecycles[1]);
		owner.applyHandler(quaternaryPanel, index, FieldId.STATUS, lifecycles[2]);
		// The lists are repainted only after all three handlers have been applied.
		owner.targetList.repaint();
		owner.typeList.repaint();
		owner.statusList.repaint();
	}
}
