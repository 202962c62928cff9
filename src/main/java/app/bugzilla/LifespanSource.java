package app.bugzilla;

import org.almworks.util.detach.*;

/** A lifecycle whose current lifespan owners hand to the listeners they add. */
class LifespanSource extends Lifecycle {
  static LifespanSource create() {
    return new LifespanSource();
  }

  Lifespan getLifespan() {
    return lifespan();
  }
}
