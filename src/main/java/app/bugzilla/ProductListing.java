package app.bugzilla;

import java.text.ParseException;
import java.util.*;

import org.almworks.util.Collections15;

/**
 * The server configuration read from config.cgi. The script is scanned by TextParserWrapper and
 * written here statement by statement: "var NAME = [ 'a', ... ];" lists are kept by name;
 * "cpts[i] = [...]", "vers[i] = [...]" and "tms[i] = [...]" hold the components, versions and
 * milestones of the i-th product; "NAME['k'][NAME['k'].length] = 'p';" statements are relations,
 * kept per NAME as p -> [k, ...].
 */
public class ProductListing extends AbstractMultiMapHolder implements ServerConfig, ConfigParser, OutputSink {
  private final Map<String, List<String>> lists = Collections15.hashMap();
  private final Map<String, Map> relations = Collections15.hashMap();
  private final TextEditorWrapper editor = new TextEditorWrapper();
  private int position;
  private String listName;
  private boolean inList;
  private ValueListEditor list;

  public ProductListing() {
    reset();
  }

  /** A script without a product list is not the server's configuration (a login or error page). */
  public static ProductListing parse(String script) throws ParseException, NoProductListException {
    ProductListing listing = new ProductListing();
    new TextParserWrapper(script).parse(listing);
    if (!listing.lists.containsKey("product"))
      throw new NoProductListException("The server's configuration lists no products");
    return listing;
  }

  /** The values of a plain list, by the name config.cgi gives it; empty if it has none. */
  public List<String> getList(String name) {
    List<String> list = lists.get(name);
    return list == null ? Collections15.<String>emptyList() : list;
  }

  public List<String> getValues(FieldId field) {
    return getList(field.getConfigName());
  }

  public List<String> getComponents(String product) {
    return byProduct(first, product);
  }

  public List<String> getVersions(String product) {
    return byProduct(second, product);
  }

  public List<String> getMilestones(String product) {
    return byProduct(third, product);
  }

  /** The relation NAME as p -> [k, ...]; empty if the script has none. */
  public Map<String, List<String>> getRelation(String name) {
    Map map = relations.get(name);
    return map == null ? Collections15.<String, List<String>>emptyMap() : map;
  }

  private List<String> byProduct(Map map, String product) {
    List<String> list = (List<String>) map.get(getList("product").indexOf(product));
    return list == null ? Collections15.<String>emptyList() : list;
  }

  public void beginStatement() {
    position = 0;
    listName = null;
    inList = false;
  }

  public void writeName(String name) {
    if (position++ == 0) {
      if ("var".equals(name))
        listName = "";
      else if ("cpts".equals(name))
        editor.setSink(firstParser);
      else if ("vers".equals(name))
        editor.setSink(secondParser);
      else if ("tms".equals(name))
        editor.setSink(thirdParser);
      else {
        Map map = relations.get(name);
        if (map == null)
          relations.put(name, map = Collections15.hashMap());
        editor.setSink(new PathCollector(this, map));
      }
    } else if ("".equals(listName)) {
      listName = name;
      list = new ValueListEditor() {
        protected boolean acceptValue(String value) {
          return value.trim().length() > 0;
        }

        protected void applyValues(String fullText, List values) {
          lists.put(name, values);
        }
      };
    } else
      editor.insert(name);
  }

  public void writeString(String value) {
    position++;
    if (inList)
      list.append(value);
    else
      editor.append(value);
  }

  public void writeRaw(String value) {
    position++;
    editor.insert(value);
  }

  public void writeChar(char c) {
    position++;
    if (listName != null && listName.length() > 0) {
      if (inList && c == ']')
        list.flush();
      inList = c == '[' || (inList && c != ']');
    } else
      editor.appendChar(c);
  }

  public void endStatement() {
    skipStatement();
  }

  public void skipStatement() {
    editor.setSink(null);
  }

  public void finish() {
    skipStatement();
  }

  public void flush() {
  }

  public void writeBoolean(boolean value) {
  }

  public void openBlock(int depth) {
  }

  public void closeBlock(int depth) {
  }
}
