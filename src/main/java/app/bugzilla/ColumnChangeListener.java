package app.bugzilla;

class ColumnChangeListener extends ValueChangeHandler {
	final SelectionListModel column;
	final ConnectionBinder owner;

	ColumnChangeListener(ConnectionBinder connectionbinder, SelectionListModel dashboardcolumn) {
		super();
		owner = connectionbinder;
		column = dashboardcolumn;
	}

	/**
	 * The event's new value must be a DisplayMode, or the cast fails.
	 */
	public void applyChange(ValueEvent event) {
		owner.updatePanel(column, (DisplayMode) event.getNewValue());
	}
}
