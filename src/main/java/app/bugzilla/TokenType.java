/*
 * The token kinds, usable wherever a ParseToken is expected.
 */
package app.bugzilla;

public enum TokenType implements ParseToken {
  NAME, STRING, SYMBOL
}
