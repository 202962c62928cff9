package app.bugzilla;

import java.awt.Color;

import org.almworks.util.Util;

/**
 * Runs the connection tests of a settings page, one at a time: their steps fill the queue, their
 * state is kept in the store. The rules it checks are ConnectionLimits'.
 */
class ConnectionManager extends ConnectionLimits {
  static final Color ERROR_COLOR = new Color(0xB0, 0, 0);
  private final ServiceContainer services;
  private final ValueModel state = ValueModel.create(ConnectionState.NOT_STARTED, true);
  private final ItemCollection queue = new ItemCollection();
  private ConnectionTask task;

  ConnectionManager(ServiceContainer services) {
    this.services = services;
  }

  /**
   * Logs in as the credentials (unless anonymous) and counts the bugs the session sees, in the
   * connection's products when they are limited. False when the count is over the edition limit.
   */
  static boolean ping(BugzillaSession session, Credentials credentials) throws ConnectorException {
    if (!credentials.isAnonymous()) {
      session.login(credentials.getUser(), credentials.getPassword(), null);
      session.verify();
    }
    ConnectionConfiguration query = new ConnectionConfiguration(credentials);
    LimitedBugCounter counter = new LimitedBugCounter(null, null, null, null);
    counter.applyQuery(query);
    return counter.filterCounted(session, query, null, null);
  }

  /** Tests the settings. A test still running is cancelled; the new one starts when it has ended. */
  void test(Configuration settings) {
    final ConnectionTask old = task;
    final ConnectionTask current = task = new ConnectionTask(settings,
      (ConnectionContext) services.getService(ConnectionContext.class));
    current.entries = queue;
    current.status.addListener(current.lifespan.getLifespan(), new ValueListener() {
      public void valueChanged(ValueChange change) {
        if (task == current)
          state.setValue(change.getNewValue());
      }
    });
    current.status.setValue(ConnectionState.RUNNING);
    if (old != null)
      old.cancel();
    ThreadUtil.newThread("await test", () -> {
      if (old != null)
        awaitEnd(old);
      // the old test's entries were posted before it ended, so they are cleared too
      TaskQueue.UI.post(() -> {
        if (task == current) {
          queue.clear();
          current.start();
        }
      });
    }).start();
  }

  private static void awaitEnd(ConnectionTask test) {
    final NotifyWaiter waiter = new NotifyWaiter(test);
    test.status.addListener(test.lifespan.getLifespan(), new ValueListener() {
      public void valueChanged(ValueChange change) {
        waiter.refresh();
      }
    });
    synchronized (test) {
      while (!((ConnectionState) test.status.getValue()).isFinished())
        try {
          test.wait();
        } catch (InterruptedException e) {
          break;
        }
    }
    test.lifespan.dispose();
  }

  ConnectionManager getStore() {
    return this;
  }

  ReadableValueModel getEvents() {
    return state;
  }

  TestState getValue() {
    return (TestState) state.getValue();
  }

  ItemCollection getQueue() {
    return queue;
  }

  /** Why the last test failed, or null. */
  String getSessionKey() {
    return task == null || Util.NN(task.errorMessage).length() == 0 ? null : task.errorMessage;
  }

  /** Cancels the running test; its steps are no longer shown. */
  void shutdown() {
    if (task != null) {
      task.cancel();
      task.lifespan.dispose();
      task = null;
    }
  }
}
