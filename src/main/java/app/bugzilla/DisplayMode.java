package app.bugzilla;

/** How the product list of a form shows: the products the connection is limited to, or all. */
public interface DisplayMode extends ColumnSelection {
}
