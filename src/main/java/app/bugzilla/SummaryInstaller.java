package app.bugzilla;

/** Installs the bug summary view: the header with "#id" and the summary, following the bug. */
final class SummaryInstaller {
  static void install(ContextMap views, final ConnectionBugModel bugInfo) {
    views.put(ViewContext.MAIN, context -> {
      BugHeaderPanel header = new BugHeaderPanel();
      context.register(header.idField.getName(), bugInfo.id);
      context.register(header.summaryField.getName(), bugInfo.summary);
      EventDispatch.bindAll(context.getLifespan(), context, header.getComponent());
      return header.getComponent();
    });
  }
}
