/*
 * Reads a date for an item from the editor's value store, using the item's key.
 */
package app.bugzilla;

import java.util.Date;

class DateReader extends DateSource {
  final DateEditor owner;

  DateReader(DateEditor owner) {
    this.owner = owner;
  }

  @Override
  public Date readDate(ItemVersion context) {
    // The cast throws ClassCastException if the store resolves a non-Date value.
    return (Date) owner.getValueStore().resolve(context.getKey());
  }
}
