/*
 * Character stream that ParserTokenManager reads: it buffers the input of the current token, so
 * the token manager can back up over characters it read ahead, and keeps line and column of each
 * buffered character for the token positions. Only ASCII input is expected; a tab counts as one
 * column.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.io.IOException;
import java.io.Reader;

public class ASCII_CharStream {
  private Reader inputStream;
  private StringBuffer buf = new StringBuffer();
  private int[] lines = new int[256];
  private int[] columns = new int[256];
  private int tokenBegin = 0;
  private int pos = -1;
  private int line;
  private int column;
  private boolean prevCR = false;

  public ASCII_CharStream(Reader dstream, int startline, int startcolumn) {
    inputStream = dstream;
    line = startline;
    column = startcolumn - 1;
  }

  /** Starts a new token with the next character; the earlier characters are dropped. */
  public char BeginToken() throws IOException {
    if (pos + 1 < buf.length()) {
      buf.delete(0, pos + 1);
      System.arraycopy(lines, pos + 1, lines, 0, buf.length());
      System.arraycopy(columns, pos + 1, columns, 0, buf.length());
    } else
      buf.setLength(0);
    pos = -1;
    tokenBegin = 0;
    return readChar();
  }

  public char readChar() throws IOException {
    if (pos + 1 < buf.length())
      return buf.charAt(++pos);
    int c = inputStream.read();
    if (c == -1)
      throw new IOException();
    if (prevCR && c != '\n') {
      line++;
      column = 0;
    }
    prevCR = false;
    column++;
    if (buf.length() == lines.length) {
      int[] l = new int[lines.length * 2], k = new int[lines.length * 2];
      System.arraycopy(lines, 0, l, 0, lines.length);
      System.arraycopy(columns, 0, k, 0, columns.length);
      lines = l;
      columns = k;
    }
    lines[buf.length()] = line;
    columns[buf.length()] = column;
    buf.append((char) c);
    pos++;
    if (c == '\n') {
      line++;
      column = 0;
    } else if (c == '\r')
      prevCR = true;
    return (char) c;
  }

  public void backup(int amount) {
    pos -= amount;
  }

  public String GetImage() {
    return buf.substring(tokenBegin, pos + 1);
  }

  public int getBeginLine() { return lines[tokenBegin]; }
  public int getBeginColumn() { return columns[tokenBegin]; }
  public int getEndLine() { return pos < 0 ? line : lines[pos]; }
  public int getEndColumn() { return pos < 0 ? column : columns[pos]; }
}
