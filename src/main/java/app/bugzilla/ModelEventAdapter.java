/*
 * Base class whose subclasses handle each Event through onEvent.
 */
package app.bugzilla;

abstract class ModelEventAdapter {
  public abstract void onEvent(Event event);
}
