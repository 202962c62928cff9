package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/** Text to String[]: the words between commas or semicolons, trimmed, empty ones left out. */
class ListSplitter implements Converter {
  public Object convert(Object value) {
    List<String> words = Collections15.arrayList();
    for (String word : String.valueOf(value).trim().split(ConnectionSettingsPanel.SEPARATOR_PATTERN))
      if (word.length() > 0)
        words.add(word);
    return words.toArray(new String[0]);
  }
}
