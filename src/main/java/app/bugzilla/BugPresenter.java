package app.bugzilla;

/** A part of a bug edit form (the forms implement it). */
public interface BugPresenter {
}
