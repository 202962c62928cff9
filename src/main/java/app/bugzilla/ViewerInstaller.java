package app.bugzilla;

/** Installs the field rows of the bug viewer: the bug type's populateFields on a FieldPanelBuilder. */
final class ViewerInstaller {
  static void install(ContextMap viewers, ConnectionBugModel bugInfo, final BugzillaBugType type, final FieldFactory factory) {
    viewers.put(ViewContext.MAIN, context -> {
      FieldPanelBuilder builder = new FieldPanelBuilder(context, factory);
      type.populateFields(builder);
      return builder.getPanel();
    });
  }
}
