/*
 * Accepts a task for the implementing scheduler to run.
 */
package app.bugzilla;

interface Scheduler {
  void schedule(Runnable task);
}
