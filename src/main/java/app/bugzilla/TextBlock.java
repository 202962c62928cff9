/*
 * A fixed range of a styled document. Linkers read its text, narrow it to regex matches and style
 * each match as a link.
 */
package app.bugzilla;

import java.util.regex.Matcher;

import javax.swing.text.*;

import lombok.SneakyThrows;

/** A range of a styled document's text; a linker marks ranges in it as links. */
public class TextBlock {
  /**
   * The attribute key under which setLink stores the BugLink, so that code reading the characters'
   * attributes can find the link.
   */
  public static final String LINK = "bugLink";
  private final StyledDocument document;
  private final int start;
  private final int end;

  public TextBlock(StyledDocument document, int start, int end) {
    this.document = document;
    this.start = start;
    this.end = end;
  }

  @SneakyThrows
  public CharSequence getText() {
    return document.getText(start, end - start);
  }

  public TextBlock markMatch(Matcher match) {
    // Match offsets are relative to this block's text; for example, a block starting at 100 with a
    // match from 5 to 9 gives 105 to 109.
    return new TextBlock(document, start + match.start(), start + match.end());
  }

  public void setLink(BugLink link) {
    SimpleAttributeSet a = new SimpleAttributeSet();
    StyleConstants.setForeground(a, java.awt.Color.BLUE.darker());
    StyleConstants.setUnderline(a, true);
    a.addAttribute(LINK, link);
    // false merges these attributes with the existing ones instead of replacing them.
    document.setCharacterAttributes(start, end - start, a, false);
  }
}
