/*
 * Tokenizes source text in one pass, reporting identifiers, numbers, quoted strings and
 * single-character symbols to a handler. It drops whitespace, line breaks and both comment styles.
 * Mode flags record whether the scanner is inside a comment, string, number or identifier. The
 * first character that cannot continue a number or identifier ends that token and is then scanned
 * as a fresh character. The handler gets onStart first and onFinish last, and success is true only
 * if the end is reached without a ParseException.
 */
package app.bugzilla;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.ParseException;

public class SourceScanner {
	private final char[] chars;
	public static final Charset ASCII_CHARSET = Charset.forName("ASCII");

	public SourceScanner(String content) {
		this.chars = content.toCharArray();
	}

	public void scan(TokenHandler handler) throws ParseException {
		boolean success = false;
		handler.onStart();
		try {
			int i = 0;
			int length = chars.length;
			boolean inBlockComment = false;
			boolean inLineComment = false;
			boolean inString = false;
			boolean inNumber = false;
			boolean inIdentifier = false;

			StringBuffer identifier = new StringBuffer();
			StringBuffer number = new StringBuffer();
			StringBuffer string = new StringBuffer();
			char stringQuote = 0;

			while (i < length) {
				char c = chars[i++];
				// block comments
				if (inBlockComment) {
					// A block comment ends at the first star-slash pair, and comments do not nest.
					if (c == '*' && i < length && chars[i] == '/') {
						i++;
						inBlockComment = false;
					}
					continue;
				}
				// line comments
				if (inLineComment) {
					if (isLineBreak(c)) {
						inLineComment = false;
					}
					continue;
				}
				// strings
				if (inString) {
					// A string ends only at the quote that opened it, so 'a"b' yields a"b.
					if (c == stringQuote) {
						handler.onString(string.toString());
						string.setLength(0);
						inString = false;
					} else if (c == '\\') {
						if (i >= length)
							throw newParseException(i);
						char cs = chars[i++];
						// A backslash followed by a backslash, either quote or a slash keeps that
						// character as it is.
						if (cs == '\\' || cs == '\'' || cs == '"' || cs == '/')
							string.append(cs);
						else if (cs == 'x') {
							// A hex escape needs two more characters, and this check throws before
							// decodeHexEscape could read past the array.
							if (i + 1 >= length)
								throw newParseException(i);
							char escaped = decodeHexEscape(i);
							// Skips the two digits that were just decoded.
							i += 2;
							string.append(escaped);
						} else if (cs == 'r' || cs == 'n')
							string.append(cs == 'r' ? '\r' : '\n');
						else if (cs == '\r' || cs == '\n') {
							// allow breaks after \\ and detect \r\n
							if (i < length
									&& (chars[i] == '\r' || chars[i] == '\n') && cs != chars[i])
								i++;
						} else {
							// Any other escaped letter fails the assertion when assertions are
							// enabled, and otherwise keeps the letter, so a backslash followed by
							// t gives t.
							assert false : cs;
							string.append(cs);
						}
					} else
						string.append(c);
					continue;
				}
				// numbers
				if (inNumber) {
					// Numbers are runs of decimal digits only, so 3.5 reports number 3, symbol
					// '.', then number 5.
					if (Character.isDigit(c)) {
						number.append(c);
						continue;
					} else {
						// will continue to parse other symbols
						handler.onNumber(number.toString());
						number.setLength(0);
						inNumber = false;
					}
				}
				// identifiers
				if (inIdentifier) {
					// Digits may follow the first character, so x1y is one identifier, while 1x
					// gives number 1 and then identifier x.
					if (isIdentifierPart(c)) {
						identifier.append(c);
						continue;
					} else {
						// will continue to parse other symbols
						handler.onIdentifier(identifier.toString());
						identifier.setLength(0);
						inIdentifier = false;
					}
				}
				// A run of consecutive line-break characters is consumed together and produces no
				// token.
				if (isLineBreak(c)) {
					while (i < length)
						if (isLineBreak(chars[i]))
							i++;
						else
							break;
					continue;
				}
				if (Character.isWhitespace(c))
					continue;
				else if (isIdentifierStart(c)) {
					identifier.setLength(0);
					identifier.append(c);
					inIdentifier = true;
				} else if (Character.isDigit(c)) {
					number.setLength(0);
					number.append(c);
					inNumber = true;
				} else if (c == '\'' || c == '"') {
					string.setLength(0);
					stringQuote = c;
					inString = true;
				} else if (c == '/' && i < length) {
					char cc = chars[i];
					if (cc == '/') {
						i++;
						inLineComment = true;
					} else if (cc == '*') {
						i++;
						inBlockComment = true;
					} else
						handler.onSymbol(c);
				} else {
					handler.onSymbol(c);
					continue;
				}
			}
			// An unclosed block comment or string is an error at the end, while an open line
			// comment is not.
			if (inBlockComment) {
				throw newParseException(i);
			}
			if (inString) {
				throw newParseException(i);
			}
			// A trailing identifier or number has no character after it to end it, so it is
			// reported here.
			if (inIdentifier)
				handler.onIdentifier(identifier.toString());
			if (inNumber)
				handler.onNumber(number.toString());
			success = true;
		} finally {
			// Exceptions from onFinish are swallowed, so a ParseException from the scan is the one
			// that propagates.
			try {
				handler.onFinish(success);
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * An identifier starts with a letter, underscore or dollar sign.
	 */
	private boolean isIdentifierStart(char c) {
		return Character.isLetter(c) || c == '_' || c == '$';
	}

	private boolean isIdentifierPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$';
	}

	private char decodeHexEscape(int startIndex) throws ParseException {
		char c1 = chars[startIndex];
		char c2 = chars[startIndex + 1];
		// Both escape digits must be 0 to 9 and are weighted as hex, so 41 gives byte 65, while 4a
		// throws.
		if (!(c1 >= '0' && c1 <= '9' && c2 >= '0' && c2 <= '9'))
			throw newParseException(startIndex);
		byte b = (byte) ((c1 - '0') * 16 + (c2 - '0'));
		CharBuffer decoded = ASCII_CHARSET.decode(ByteBuffer.wrap(new byte[] {b}));
		assert decoded.position() == 0;
		if (decoded.remaining() == 0)
			throw newParseException(startIndex);
		return decoded.charAt(0);
	}

	private ParseException newParseException(int i) {
		// The exception message is the whole source text, and the error offset is the index.
		return new ParseException(new String(chars), i);
	}

	private boolean isLineBreak(char c) {
		return c == '\n' || c == '\r';
	}
}
