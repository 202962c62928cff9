package app.bugzilla;

/** Draws a value into a table or list cell; each kind of cell has its own render method. */
public interface CellRenderer {
}
