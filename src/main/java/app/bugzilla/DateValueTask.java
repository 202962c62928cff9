/*
 * Guarded task that copies the store's value for the context into the date selector.
 */
package app.bugzilla;

import java.util.Date;

class DateValueTask extends GuardedTask {
  final DateSelector target;
  final Store store;
  final Context context;
  final DateEditor owner;

  DateValueTask(DateEditor owner, boolean[] guard, DateSelector target, Store store, Context context) {
    super(guard);
    this.owner = owner;
    this.target = target;
    this.store = store;
    this.context = context;
  }

  protected void apply() {
    // The value is cast to Date; a null value is passed to setDate as it is.
    target.setDate((Date) store.getValue(context));
  }
}
