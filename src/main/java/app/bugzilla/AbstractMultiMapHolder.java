/*
 * Holds three hash maps, and on reset empties them and gives each one a fresh IndexedListParser
 * bound to this holder and that map.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

public abstract class AbstractMultiMapHolder extends MultiParserBase {
  protected final Map first = Collections15.hashMap();
  protected final Map second = Collections15.hashMap();
  protected final Map third = Collections15.hashMap();

  @Override
  protected void reset() {
    first.clear();
    second.clear();
    third.clear();
    // The parsers are rebuilt after the maps are cleared, so each new parser starts on an empty
    // map.
    firstParser = new IndexedListParser(this, first);
    secondParser = new IndexedListParser(this, second);
    thirdParser = new IndexedListParser(this, third);
  }
}
