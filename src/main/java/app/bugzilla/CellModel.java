package app.bugzilla;

/** What a cell of a field node shows. */
public interface CellModel {
}
