/*
 * Forwards each value change to the binder, which redraws the panel for the stored list model
 * using the event's new value cast to a display mode.
 */
package app.bugzilla;

class ColumnChangeListener extends ValueChangeHandler {
	final SelectionListModel sourceModel;
	final ConnectionBinder owner;

	ColumnChangeListener(ConnectionBinder owner, SelectionListModel sourceModel) {
		super();
		this.owner = owner;
		this.sourceModel = sourceModel;
	}

	public void applyChange(ValueEvent event) {
		owner.updatePanel(sourceModel, (DisplayMode) event.getNewValue());
	}
}
