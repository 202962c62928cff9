/*
 * A state machine that recognizes one statement shape in the parser's token stream. The shape is
 * '[' key ']' '[' name '[' key ']' '.' length ']' '=' path. For each match, it adds the key to the
 * list that values holds for that path. The states run from 0 to 12. Input that does not fit the
 * current state goes to the superclass, and a mismatched inner key or any value token makes the
 * owner skip the statement.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;

class PathCollector extends AbstractCounter {
  private final Map values;
  private int state;
  private String key;
  private String path;
  final ConfigParser owner;

  public PathCollector(ConfigParser parser, Map values) {
    super();
    this.owner = parser;
    this.values = values;
  }

  @Override
  public void onStart() {
    // Resets the state for each statement, so a partial match never carries over.
    state = 0;
    key = null;
    path = null;
  }

  @Override
  public void handleChar(char c) {
    if (state == 0 && c == '[')
      state = 1;
    else if (state == 2 && c == ']')
      state = 3;
    else if (state == 3 && c == '[')
      state = 4;
    else if (state == 5 && c == '[')
      state = 6;
    else if (state == 7 && c == ']')
      state = 8;
    else if (state == 8 && c == '.')
      state = 9;
    else if (state == 10 && c == ']')
      state = 11;
    else if (state == 11 && c == '=')
      state = 12;
    else
      super.handleChar(c);
  }

  @Override
  public void handleString(String string) {
    if (state == 1) {
      key = string;
      state = 2;
    } else if (state == 6) {
      // The inner key must equal the outer one. The state still moves on after the skip.
      if (this.key == null || !this.key.equals(string))
        owner.skipStatement();
      state = 7;
    } else if (state == 12) {
      path = string;
      storeEntry();
    } else {
      super.handleString(string);
    }
  }

  @Override
  public void handleName(String name) {
    if (state == 4) {
      state = 5;
    } else if (state == 9 && "length".equalsIgnoreCase(name)) {
      state = 10;
    } else {
      super.handleName(name);
    }
  }

  @Override
  protected void handleValue(TokenType type, Object value) {
    // Any value token ends the match by skipping the statement, in every state.
    owner.skipStatement();
  }

  private void storeEntry() {
    // Both parts are set once state 12 is reached. A repeated key for the same path is added
    // again.
    if (key != null && path != null) {
      List list = (List) values.get(path);
      if (list == null) {
        list = Collections15.arrayList();
        values.put(path, list);
      }
      list.add(key);
    }
    // Skips the rest of the statement whether or not an entry was stored.
    owner.skipStatement();
  }
}
