/*
 * Per-connection state that holds the registered provider and prototype keys, the current project
 * key, the latest settings and a synchronized cache. settingsChanged runs the update steps in
 * order: store the settings, resolve the project, enqueue a resync, apply the email suffix and
 * clear the cache. Project lookups and suffix updates run as Database.write tasks that return
 * results through one-element arrays.
 */
package app.bugzilla;

import org.almworks.util.Log;
import org.almworks.util.TypedKey;
import org.almworks.util.Util;

public class BugContext extends KeyRegistry implements CacheOwner {
  public static final MetadataKey PRIVATE_METADATA = MetadataKey.create("privateMetadata");

  public final ModelKey bugPrototypeKey;
  public final ModelKey thisProviderKey;

  /**
   * Read and written only under this object's monitor, through getProjectKey,
   * setProjectFromSetting and changeProject.
   */
  private ModelKey projectKey = null;

  final AttributeStore store;
  final FieldMetadata project;
  final Connection connection;
  private final SearchCriteria cache = new SearchCriteria();
  /**
   * Volatile so that getEmailSuffix can read it without taking a lock.
   */
  private volatile ConnectionSettings currentSetting = null;
  public final Runnable updater = new UpdateCallback(this);

  public BugContext(AttributeStore store, FieldMetadata project, Connection connection) {
    this.store = store;
    this.project = project;
    this.connection = connection;
    this.thisProviderKey = register(attributeId("thisProvider"), new ThisProviderKeyFactory(this, project));
    this.bugPrototypeKey = register(attributeId("bugPrototype"), new BugPrototypeKeyFactory(this, project));
  }

  public Connection getConnection() {
    return connection;
  }

  /**
   * Must be called on the write thread, which Threads.assertWriteThread checks.
   */
  public void updateProject(Session session, ConnectionSettings newSetting) {
    Threads.assertWriteThread();
    setProjectFromSetting(session, newSetting);
  }

  /**
   * An unset project, or an id that is blank after trimming, leaves the key null. The assert flags
   * the blank case during development.
   */
  private synchronized void setProjectFromSetting(Session session, ConnectionSettings newSetting) {
    ModelKey newProjectKey = null;
    if (!newSetting.isProjectUnset()) {
      String id = Util.NN(newSetting.getProject()).trim();
      assert id.length() > 0 : newSetting;
      if (id.length() != 0) {
        newProjectKey = findProject(session, id);
      }
    }
    projectKey = newProjectKey;
  }

  /**
   * The one-element array lets the task return the key. It stays null if the task never sets it.
   */
  private ModelKey findProject(Session session, String id) {
    final ModelKey[] result = {null};
    Database.write(5, new FindProjectTask(this, session, result, id), updater);
    return result[0];
  }

  public void resync(Session session) {
    TaskQueue.of(this).enqueue(new ResyncTask(this, session));
  }

  public synchronized ModelKey getProjectKey() {
    return projectKey;
  }

  private String attributeId(String attrName) {
    return store.getAttribute(attrName).getId();
  }

  /**
   * The factory runs while the cache lock is held, and its result is stored even when null.
   * containsKey then keeps a stored null from being recomputed.
   */
  public Object getCached(TypedKey key, ValueFactory factory) {
    synchronized (cache) {
      if (cache.containsKey(key)) return cache.get(key);
      Object data = factory.create();
      cache.put(key, data);
      return data;
    }
  }

  /**
   * Compare-and-set: the value is replaced only when the current value equals oldValue under
   * Util.equals.
   */
  public boolean replaceCached(TypedKey key, Object oldValue, Object newValue) {
    synchronized (cache) {
      Object actualOld = cache.get(key);
      if (!Util.equals(actualOld, oldValue))
        return false;
      cache.put(key, newValue);
      return true;
    }
  }

  /**
   * Acts only when the suffix setting changes from off to on, and does nothing when there are no
   * old settings. The suffix is lowercased and count reports how many user items the task changed.
   */
  public void applyEmailSuffix(Session session, ConnectionSettings oldSetting, ConnectionSettings newSetting) {
    if (oldSetting == null)
      return;
    boolean oldUseIt = oldSetting.isEmailSuffixApplied();
    boolean newUseIt = newSetting.isEmailSuffixApplied();
    if (!oldUseIt && newUseIt) {
      String suffix = Util.lower(Util.NN(newSetting.getEmailSuffix()));
      int suffixLength = suffix.length();
      assert suffix != null && suffixLength > 0 : newSetting;
      if (suffix != null && suffixLength != 0) {
        final int[] count = {0};
        Log.debug("applying email suffix setting: " + suffix);

        Database.write(5, new EmailSuffixTask(this, session, count, suffix, suffixLength), updater);
        Log.debug("changed " + count[0] + " user artifacts according to the email suffix setting");
      }
    }
  }

  /**
   * A null newSetting is ignored and leaves every state unchanged.
   */
  public void settingsChanged(Session session, ConnectionSettings oldSetting, ConnectionSettings newSetting) {
    if (newSetting == null) return;
    currentSetting = newSetting;
    updateProject(session, newSetting);
    resync(session);
    applyEmailSuffix(session, oldSetting, newSetting);
    clearCache();
  }

  public void clearCache() {
    synchronized (cache) {
      cache.clear();
    }
  }

  /**
   * Returns null unless settings exist, the suffix is enabled and it is non-empty. The suffix is
   * returned as stored, not lowercased.
   */
  public String getEmailSuffix() {
    ConnectionSettings setting = currentSetting;
    if (setting == null) return null;
    if (!setting.isEmailSuffixEnabled()) return null;
    String suffix = setting.getEmailSuffix();
    if (suffix == null || suffix.length() == 0) return null;
    return suffix;
  }

  /**
   * Does nothing unless the current key and name are known and the new name is non-empty. A name
   * equal to the current one, ignoring case, is also a no-op. The change task is submitted only
   * when the found key differs from the old one; a failed lookup still sets the key to null.
   */
  public synchronized void changeProject(Session session, String projectName) {
    ModelKey oldKey = getProjectKey();
    String oldName = getProjectName();
    if (oldName == null || oldKey == null || projectName == null || projectName.length() == 0) {
      return;
    }
    if (oldName.equalsIgnoreCase(projectName)) return;
    ModelKey newKey = findProject(session, projectName);
    projectKey = newKey;
    if (!Database.sameKey(oldKey, newKey)) {
      Database.submit(5, new ProjectChangedTask(this, session, oldKey));
    }
  }

  /**
   * The name is read from the project item's values using the metadata's nameKey.
   */
  public String getProjectName() {
    ModelKey key = getProjectKey();
    if (key == null)
      return null;
    return key.getItem().getValues().get(this.project.nameKey, String.class);
  }

  public FieldMetadata getProject() {
    return project;
  }
}
