package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

/** The items a list model shows; they may change, and listeners are told. */
public interface ListContent {
  List getItems();

  void addListener(Lifespan life, Runnable onChange);
}
