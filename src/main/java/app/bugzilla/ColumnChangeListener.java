package app.bugzilla;

class ColumnChangeListener extends ValueChangeHandler {
	final SelectionPanel column;
	final ConnectionBinder owner;

	ColumnChangeListener(ConnectionBinder connectionbinder, SelectionPanel dashboardcolumn) {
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
