/*
 * Text target with attach and detach hooks, which TextEditorWrapper calls when it switches sinks.
 */
package app.bugzilla;

public interface TextSink extends TextTarget {
  void attach();

  void detach();
}
