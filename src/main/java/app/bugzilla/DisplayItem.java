package app.bugzilla;

/** An item shown in a list or chooser: its id, the key it stands for, and how it draws. */
public interface DisplayItem {
  String getId();

  Object getKey();

  void render(CellView view, RenderContext context);
}
