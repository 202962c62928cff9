package app.bugzilla;

import java.util.Date;

class DateValueTask extends GuardedTask {
  final DateSelector target;
  final Store source;
  final Context key;
  final DateEditor owner;

  DateValueTask(DateEditor owner, boolean[] booleans, DateSelector target, Store source, Context key) {
    super(booleans);
    this.owner = owner;
    this.target = target;
    this.source = source;
    this.key = key;
  }

  /**
   * The stored value must be a Date or null. Any other type fails the cast.
   */
  protected void apply() {
    target.setDate((Date) source.getValue(key));
  }
}
