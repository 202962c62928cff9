/*
 * Handles an image in a context; handling may fail with an IOException.
 */
package app.bugzilla;

public interface ImageHandler {
  void handle(Context context, ImageData image) throws java.io.IOException;
}
