/*
 * Removes the upper-case closing tags of BR, HR, INPUT, OPTION and P from text. It finds each tag
 * with a plain character search, and cut drops every match. main applies the filter to a file line
 * by line.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utility class to filter HTML strings.
 *
 */

class HTMLFilter {

  /**
   * Returns the first index at or after from where token matches exactly, with case counting, or
   * -1 if there is no match; for example "a</P>" searched for "</P>" gives 1.
   */
  public static int search(char[] document, int from, char[] token) {
    for (int i = from; i < document.length-token.length+1; i++) {
      int j = 0;
      while (j < token.length && document[i+j] == token[j])
        j++;
      if (j == token.length)
        return i;
    }

    return -1;
  }


  public static String cut(String document, String token) {
    StringBuffer cutDocument = new StringBuffer();
    char[] doc = new char[document.length()];
    document.getChars(0, document.length(), doc, 0);
    char[] tok = new char[token.length()];
    token.getChars(0, token.length(), tok, 0);

    int offset = 0;
    int pos;
    do {
      pos = search(doc, offset, tok);
      if (pos < 0)
        cutDocument.append(doc, offset, doc.length-offset);
      else
        cutDocument.append(doc, offset, pos-offset);

      // Moves past the match. For "x</P>y</P>" the matches at 1 and 6 are skipped, and the text
      // between them joins into "xy".
      offset = pos+tok.length;

    } while (pos >= 0);

    return cutDocument.toString();
  }


  public static String filter(String document) {
    return cut(cut(cut(cut(cut(document, "</BR>"), "</HR>"), "</INPUT>"), "</OPTION>"), "</P>");
  }


  public static void main(String[] argv) {
    File f = new File(argv[0]);
    // The reader is closed when the block is left, also when a read fails.
    try (BufferedReader in = new BufferedReader(new FileReader(f))) {
      while (in.ready()) {
        // Lines that are empty after filtering are not printed.
        String line = filter(in.readLine());
        if (line.length() > 0)
          System.out.println(line);
      }
    }
    catch (IOException exc) {
      System.err.println(exc);
    }

  }
}
