/*
 * Wraps a background task around one Progress result built from its name and description. follow
 * mirrors another task result's progress and activity into that result. downloadStarted makes a
 * child progress whose changes refresh a DownloadProgressTask view over the main result. onFinish
 * marks the result done.
 */
package app.bugzilla;

import java.util.ArrayList;

/** A sync task with its own progress; a download it starts shows "Downloading bugs (n of m ...)". */
public abstract class AbstractProgressField extends BackgroundTask implements DownloadOwner {
  protected final Mediator host;
  protected final DownloadOwner valueHolder = this;
  private final Progress result;

  public AbstractProgressField(Mediator mediator, String name, String description, TaskCategory category, int priority) {
    // Only the NETWORK category maps to WORKSPACE scope; every other category, null included,
    // becomes INTERNAL.
    super(mediator, name, description, category == TaskCategory.NETWORK ? TaskScope.WORKSPACE : TaskScope.INTERNAL,
      priority);
    host = mediator;
    result = new Progress(name, description);
  }

  public TaskResult createResult() {
    return result;
  }

  protected void setValue(float value) {
    result.setProgress(value);
  }

  protected void follow(TaskResult part) {
    part.addListener(() -> result.setProgress(part.getProgress(), part.getActivity()));
  }

  protected void checkCancelled() {
    host.checkCancelled();
  }

  public ProgressHandle downloadStarted(int count) {
    Progress downloader = new Progress(name + ".download", null);
    DownloadProgressTask view = new DownloadProgressTask(this, downloader, count, result, new ArrayList());
    downloader.addListener(view::refresh);
    // Refreshing once before any progress event makes the view show its starting state at once.
    view.refresh();
    return downloader;
  }

  public boolean canRun(ConnectionState state) {
    // A cancelling connection never runs; otherwise the run-context overload decides, and it
    // allows every context unless a subclass overrides it.
    return state != ConnectionState.CANCELLING && canRun(host.getRunContext());
  }

  public boolean canRun(RunContext context) {
    return true;
  }

  protected void onFinish() {
    result.setDone();
  }
}
