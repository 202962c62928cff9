/*
 * Maps a property name to the list that orders its values. setOrder replaces any earlier list, and
 * an unknown name gets an empty list.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** The order of each property's values. */
public final class SortOrders {
  private final Map<String, List<String>> orders = Collections15.hashMap();

  public static SortOrders create() {
    return new SortOrders();
  }

  public void setOrder(String name, List<String> order) {
    orders.put(name, order);
  }

  public List<String> getOrder(String name) {
    List<String> order = orders.get(name);
    return order == null ? Collections15.<String>emptyList() : order;
  }
}
