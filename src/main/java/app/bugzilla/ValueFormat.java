/*
 * Exposes the typed key that identifies a value format.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

interface ValueFormat {
  TypedKey getKey();
}
