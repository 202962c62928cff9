package app.bugzilla;

import java.util.List;

/** Hands the products a ListLoader read (null if it failed or was cancelled) to its page, on the event thread. */
class ListLoadedHandler implements Runnable {
  final ListLoader loader;
  final String errorText;
  final boolean error;
  final List list;

  ListLoadedHandler(ListLoader loader, String errorText, boolean error, List list) {
    this.loader = loader;
    this.errorText = errorText;
    this.error = error;
    this.list = list;
  }

  public void run() {
    loader.owner.productsLoaded(loader, list, error ? errorText : null);
  }
}
