/*
 * Holds what one bug's view needs while editing: the issue, the lifespan that bounds the view,
 * stores keyed by their ids, and registered fields by name. The constructor subscribes to the
 * issue's database so each database change reaches this context's listeners through fireChanged,
 * and unsubscribes when the lifespan ends. Each listener is added under its own lifespan and
 * removed when that ends. ModelListener and Refreshable2 listeners are adapted to Runnables.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeListener;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/** The editing context of one bug in a view: the Issue, the view's lifespan, the field stores and
 * fields by name, and listeners told (on the event thread) when the store changes. */
public class Context {
  private final Issue issue;
  private final Lifespan life;
  /**
   * Insertion order keeps stores in constructor order for getAttributes; a later store with the
   * same id replaces an earlier one.
   */
  private final Map<String, Store> stores = new java.util.LinkedHashMap<>();
  private final Map<String, Object> fields = Collections15.hashMap();
  /**
   * Copy-on-write lets fireChanged iterate while a listener's lifespan ends and removes it.
   */
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

  public Context(Issue issue, Lifespan life, Collection<? extends Store> stores) {
    this.issue = issue;
    this.life = life;
    for (Store store : stores)
      this.stores.put(store.getId(), store);
    final ChangeListener dbListener = e -> fireChanged();
    issue.getDatabase().addListener(dbListener);
    life.add(new Detach() {
      protected void doDetach() {
        issue.getDatabase().removeListener(dbListener);
      }
    });
  }

  public Issue getIssue() {
    return issue;
  }

  public Lifespan getLifespan() {
    return life;
  }

  public Store getStore(String name) {
    return stores.get(name);
  }

  public FieldBindings getBindings() {
    return this::getStore;
  }

  public Collection<Store> getAttributes() {
    return stores.values();
  }

  public void register(String name, Object field) {
    fields.put(name, field);
  }

  public Object getField(String name) {
    return fields.get(name);
  }

  public FieldRegistry getRegistry() {
    return this::getField;
  }

  public void addListener(Lifespan life, final Runnable listener) {
    listeners.add(listener);
    life.add(new Detach() {
      protected void doDetach() {
        listeners.remove(listener);
      }
    });
  }

  public void addListener(Lifespan life, ModelListener listener) {
    addListener(life, (Runnable) listener::onChange);
  }

  public void addListener(Lifespan life, Refreshable2 listener) {
    addListener(life, (Runnable) listener::refresh);
  }

  /**
   * Runs listeners on the caller's thread, in the order they were added.
   */
  public void fireChanged() {
    for (Runnable r : listeners)
      r.run();
  }
}
