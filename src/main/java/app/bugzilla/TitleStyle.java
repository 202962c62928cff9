package app.bugzilla;

/** How a field node's title is shown. */
public interface TitleStyle {
}
