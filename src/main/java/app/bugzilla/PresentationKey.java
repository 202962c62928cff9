/*
 * String keys that alias Swing Action keys, so presentations reuse the tooltip and accelerator
 * entries.
 */
package app.bugzilla;

import javax.swing.Action;

/** Keys of an action's presentation (UpdateContext.putPresentation). */
public final class PresentationKey {
  public static final String SHORT_DESCRIPTION = Action.SHORT_DESCRIPTION;
  public static final String SHORTCUT = Action.ACCELERATOR_KEY;

  private PresentationKey() {
  }
}
