/*
 * Anything that can create a dialog builder for a parent window and an id.
 */
package app.bugzilla;

import java.awt.Window;

public interface DialogOwner {
  DialogBuilder createBuilder(Window parent, String id);
}
