// Stand-in for the utility library of package org.almworks.util: a lifespan that ends when it is detached.
package org.almworks.util.detach;

public class DetachComposite extends Detach {
  private final Lifespan life = new Lifespan();

  public void add(Detach detach) {
    life.add(detach);
  }

  public Lifespan lifespan() {
    return life;
  }

  protected void doDetach() {
    life.end();
  }
}
