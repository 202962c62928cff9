/*
 * Exposes the ATTRIBUTE entity kind as a constant of this class.
 */
package app.bugzilla;

public final class EntityKinds {
  public static final EntityKind ATTRIBUTE = EntityKind.ATTRIBUTE;
}
