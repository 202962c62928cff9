/*
 * Checks ProductListing.parse on script text of the kind config.cgi serves. The parser must decode
 * quoted escapes and drop empty list entries. It must keep only the last assignment to an indexed
 * list and skip relation lines whose two group keys differ. It must throw on broken or
 * non-configuration input.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.*;
import org.junit.jupiter.api.Test;

/** config.cgi as the parsers read it. */
class ConfigParseTest {
  @Test
  void readsListsIndexedListsAndRelations() throws Exception {
    ProductListing l = ProductListing.parse("var product = [ 'A\\'s', '', 'B\\x41\\n\\\\' ]; // c\n"
      + "/* x */ cpts[0] = [ 'UI', 'Core' ];\ncpts[1] = [ 'X' ];\ncpts[1] = [ 'Y' ];\ncpts[-1] = [ 'Z' ];\n"
      + "group['g1'][group['g1'].length] = 'A\\'s';\ngroup['g2'][group['g2'].length] = 'A\\'s';\n"
      + "group['g3'][group['gx'].length] = 'A\\'s';\n");
    // The empty entry is dropped, \x41 decodes to A, and \n and \\ become a newline and a
    // backslash.
    assertEquals(List.of("A's", "BA\n\\"), l.getList("product"));
    assertEquals(List.of("UI", "Core"), l.getComponents("A's"));
    // cpts[1] is assigned twice and only the later list, Y, is kept; Z from cpts[-1] attaches to
    // neither product.
    assertEquals(List.of("Y"), l.getComponents("BA\n\\"));
    // g3 is left out because its line reads the length of a different key, gx.
    assertEquals(Map.of("A's", List.of("g1", "g2")), l.getRelation("group"));
  }

  @Test
  void rejectsBrokenScripts() {
    // Each script breaks off or goes wrong mid-token: an unclosed quote, a bad hex digit in an
    // escape, an open block comment, a trailing backslash.
    for (String bad : new String[] {"var x = [ 'open", "var x = [ '\\x4g' ];", "/* open", "var x = [ 'a\\"})
      assertThrows(ParseException.class, () -> ProductListing.parse(bad));
    // a login or error page tokenizes but is no configuration
    assertThrows(NoProductListException.class, () -> ProductListing.parse("<html><title>Log in to Bugzilla</title></html>"));
  }
}
