package app.bugzilla;

/** Finds the product item a connection works on; result[0] gets a key whose item it is. */
class FindProjectTask implements Runnable {
  private final BugContext context;
  private final Session session;
  private final ModelKey[] result;
  private final String name;

  FindProjectTask(BugContext context, Session session, ModelKey[] result, String name) {
    this.context = context;
    this.session = session;
    this.result = result;
    this.name = name;
  }

  public void run() {
    Issue product = session.storage.getItem("product", name);
    if (product != null) {
      AttributeKey key = new AttributeKey("product:" + name);
      key.setItem(product);
      result[0] = key;
    }
  }
}
