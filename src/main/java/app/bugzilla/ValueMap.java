/*
 * A map from field ids to texts that keeps insertion order.
 */
package app.bugzilla;

import java.util.LinkedHashMap;

class ValueMap extends LinkedHashMap<FieldId, String> {
}
