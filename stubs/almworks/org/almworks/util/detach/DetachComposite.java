// Stand-in for the almworks utility library: a lifespan that ends when it is detached.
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
