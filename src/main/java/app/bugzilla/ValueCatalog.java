/*
 * Answers value questions from one ProductListing fetched from the server. It gives the choices of
 * each field, checks whether a bug's component, version and milestone belong to its product, maps
 * logins to real names and builds per-product indexes. Component, version and milestone depend on
 * the product, and when asked without one their choices are merged across every product. Lookups
 * match names exactly, except find and the user search, which ignore case. The listing is the only
 * state, and each call reads it again.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/**
 * The values a connection's server offers (config.cgi): products with their components, versions
 * and milestones, users, keywords, ... Resolves names into ItemValues; gives each product's index.
 */
public class ValueCatalog implements ValueResolver, SourceRegistry, ConstraintChecker, SourceInfo, CategoryIndexSource {
  /**
   * These are the fields known by name: field() throws for any other name, and the resolver checks
   * only these fields against the offered values.
   */
  static final FieldId[] FIELDS = {FieldId.PRODUCT, FieldId.STATUS, FieldId.PRIORITY, FieldId.SEVERITY, FieldId.PLATFORM,
    FieldId.OPERATING_SYSTEM, FieldId.ASSIGNED_TO, FieldId.QA_CONTACT, FieldId.COMPONENT, FieldId.VERSION,
    FieldId.TARGET_MILESTONE, FieldId.KEYWORDS, FieldId.CC};
  /**
   * The fields whose choices are listed per product.
   */
  private static final FieldId[] DEPENDENT = {FieldId.COMPONENT, FieldId.VERSION, FieldId.TARGET_MILESTONE};
  private final ProductListing listing;

  public ValueCatalog(ProductListing listing) {
    this.listing = listing;
  }

  public static ValueCatalog of(Connection connection) throws ConnectorException {
    return new ValueCatalog(connection.getClient().getProductListing());
  }

  /**
   * Throws IllegalArgumentException for a name not in FIELDS, and getSource and resolveAll pass
   * that on to their callers.
   */
  static FieldId field(String name) {
    for (FieldId f : FIELDS)
      if (f.getName().equals(name))
        return f;
    throw new IllegalArgumentException(name);
  }

  public List<String> getValues(FieldId field) {
    // The union keeps first-seen order and drops duplicates: product A with versions [1.0, 2.0]
    // and product B with [2.0, 3.0] give [1.0, 2.0, 3.0].
    if (Arrays.asList(DEPENDENT).contains(field)) {
      Set<String> all = new LinkedHashSet<>();
      for (String product : listing.getValues(FieldId.PRODUCT))
        all.addAll(getValues(product, field));
      return Collections15.arrayList(all);
    }
    // Status choices are the open statuses when the listing has any, and otherwise every status.
    return field == FieldId.STATUS && !listing.getList("status_open").isEmpty() ? listing.getList("status_open") : listing.getValues(field);
  }

  public List<String> getValues(String product, FieldId field) {
    // Any field other than component or version is answered with milestones, so callers should
    // pass only DEPENDENT fields.
    return field == FieldId.COMPONENT ? listing.getComponents(product)
      : field == FieldId.VERSION ? listing.getVersions(product) : listing.getMilestones(product);
  }

  /** config.cgi relates each real name to its logins. */
  public String getUserName(String login) {
    // Returns the first real name whose logins include this one, or null if no entry lists it.
    for (Map.Entry<String, List<String>> e : listing.getRelation("user_name").entrySet())
      if (e.getValue().contains(login))
        return e.getKey();
    return null;
  }

  public List<ItemValue> items(FieldId field) {
    List<ItemValue> items = Collections15.arrayList();
    for (String name : getValues(field))
      items.add(new ItemValue(field, name));
    return items;
  }

  /**
   * The match ignores case but returns the listed spelling: the token "Linux" with the choice
   * "linux" gives an item named "linux".
   */
  public ItemValue find(FieldId field, String token) {
    for (String name : getValues(field))
      if (name.equalsIgnoreCase(token))
        return new ItemValue(field, name);
    return null;
  }

  /**
   * The form's resolver of a field: its text, null if blank; a listed field must hold a value the
   * server offers (else InvalidValueException, also when blank: the server needs one).
   */
  Resolver resolver(final FieldId field) {
    final boolean listed = Arrays.asList(FIELDS).contains(field);
    return new ItemResolver(field, field.getName()) {
      public Object resolve(Issue issue, Object value) {
        // A null value falls back to the issue's current text for the field before it is
        // normalized.
        String text = normalize(value == null ? issue.getValue(field) : String.valueOf(value));
        if (listed && !getValues(field).contains(text))
          throw new InvalidValueException(field, text);
        return text.isEmpty() ? null : text;
      }
    };
  }

  public ValueSource getSource(String key) {
    return new CachedFetcher(this, () -> getValues(field(key)), this, key);
  }

  public ValuePromise resolve(Lifespan life, ValuePromise promise, String key, boolean strict) {
    // An ended lifespan gets NONE instead of a resolved promise.
    return life.isEnded() ? ValuePromise.NONE : new ValuePromise(resolveAll(promise.getValues(), key, strict));
  }

  public List resolveAll(List names, String key, boolean strict) {
    List<ItemValue> items = Collections15.arrayList();
    for (Object name : names) {
      ItemValue item = find(field(key), String.valueOf(name));
      // Strict mode drops names with no listed match, while lenient mode keeps them as items under
      // the spelling given.
      if (item != null || !strict)
        items.add(item != null ? item : new ItemValue(field(key), String.valueOf(name)));
    }
    return items;
  }

  public List<Candidate> resolve(Value value, ResultSink sink) {
    // The text is trimmed and lowercased, and blank text finds nothing. The CC choices serve as
    // the user list. An exact login match, ignoring case, returns only that login at once.
    // Otherwise each login whose "login realname" contains the text is collected, so "smi" finds
    // jdoe if the real name is Jane Smith.
    String text = value.toString().trim().toLowerCase();
    List<Candidate> found = Collections15.arrayList();
    for (String login : text.isEmpty() ? Collections15.<String>emptyList() : getValues(FieldId.CC)) {
      if (login.equalsIgnoreCase(text))
        return Collections15.arrayList((Candidate) new ItemValue(FieldId.CC, login));
      if ((login + " " + getUserName(login)).toLowerCase().contains(text))
        found.add(new ItemValue(FieldId.CC, login));
    }
    return found;
  }

  public List<ValidationWarning> check(Values values) {
    String product = values.get(FieldId.PRODUCT);
    // A field is checked only when both the product and that field have values. The first
    // dependent value the product does not offer returns a single InconsistentProductRule warning.
    for (FieldId f : DEPENDENT)
      if (product != null && values.get(f) != null && !getValues(product, f).contains(values.get(f)))
        return Collections15.arrayList((ValidationWarning) new InconsistentProductRule());
    return Collections15.emptyList();
  }

  public CategoryIndex indexFor(DisplayItem product) {
    // Returns null unless the product's id is among the listed products.
    return product == null || !listing.getValues(FieldId.PRODUCT).contains(product.getId()) ? null : new ProductIndex(product.getId());
  }

  public CategoryIndex getIndex(ItemRef item) {
    return item == null || !(item.getItem() instanceof DisplayItem) ? null : indexFor((DisplayItem) item.getItem());
  }

  /**
   * The index of one product: its filters, defaults and lookups use only that product's choices.
   */
  private class ProductIndex implements CategoryIndex {
    private final String product;

    ProductIndex(String product) {
      this.product = product;
    }

    /** The fourth list of ConnectionBinder, the milestones, comes as STATUS. */
    public void bindFeed(FilteringListContent content, FieldId field, Lifecycle lifecycle) {
      FieldId f = field == FieldId.STATUS ? FieldId.TARGET_MILESTONE : field;
      content.setFilter(new AllowedSetFilter(null, Collections15.hashSet(getValues(product, f))));
    }

    public Map getProductMap() {
      Map<AttributeKey, String> defaults = Collections15.hashMap();
      for (String milestone : getValues(product, FieldId.TARGET_MILESTONE))
        defaults.putIfAbsent(new AttributeKey(FieldId.TARGET_MILESTONE.getName()), milestone);
      return defaults;
    }

    public Object getRoot() {
      return new ItemValue(FieldId.PRODUCT, product);
    }

    public ItemRef find(Object key, FieldId field) {
      // Product lookups see only this product.
      List<String> values = field == FieldId.PRODUCT ? Collections15.arrayList(product) : getValues(product, field);
      // An exact key match wins. Otherwise a field with a single choice picks that choice, so a
      // product whose only component is General finds General for any key. In every other case the
      // result is null.
      String name = values.contains(key) ? (String) key : values.size() == 1 ? values.get(0) : null;
      return name == null ? null : new ItemRef(new ItemValue(field, name), field.getName());
    }
  }
}
