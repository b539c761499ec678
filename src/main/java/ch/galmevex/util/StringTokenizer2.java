package ch.galmevex.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** This class implements the StringTokenizer API
  * from SUN, having the problem that it
  * only supports multiple tokens but
  * NOT one token which has to be splitted
  * into more than only one token.
  * e.g.
  * String s = "a::b::c";
  * is split into only a,b,c, but not
  * into a,,,b,,,c
  *
  * This class now also supports the latter
  * format of Strings.
  * 
  */
public class StringTokenizer2 implements Enumeration
{

    String delims;
    String input;
    int pos; // The current position in the string
    int inputLength; // The length of the input string

    /** Constructs a new StringTokenizer for the String 'input' which
     *  contains the delimiters 'delims'
     */
    public StringTokenizer2(String input, String delims)
    {
        this.input = input;
        this.delims = delims;
        pos = 0;
        // The length is cached once, since input never changes after construction.
        inputLength = input.length();
    }

    /* Interface Enumeration */
    public boolean hasMoreElements()
    {
        // Input ending in a delimiter yields no empty last token. For "a,", after "a" pos becomes
        // 2, which equals the length. Empty input yields no tokens.
        return pos < inputLength;
    }

    /** This method finds the next position of
     *  a delimiter in the string.
     *  It returns the actual position of either
     *  the next delimiter in the string,
     *  or the inputLength if no more
     *  delimiters are found in the string
     */
    private int getNewPos(String delims)
    {
        int np = inputLength;
        int dl = delims.length();
        // Finds the first character from pos onward that matches any single delimiter character.
        // Delimiters are characters, not a string.
        for (int i=pos;i<inputLength;i++)
        {
            char c = input.charAt(i);
            for (int j=0;j<dl;j++)
            {
                if (c == delims.charAt(j))
                {
                    return i;
                }
            }
        }
        return np;
    }

    /** Returns the next element
      */
    public Object nextElement()
    {
        return nextToken(null);
    }

    /** Returning the next token
      * using a custom delimiter string.
      */
    public String nextToken(String delim)
    {
        // Use member delimiters if nothing is given
        if (delim != null)
            delims = delim;

        if (pos >= inputLength)
            throw new NoSuchElementException("No more elements");

        // Now try to find the delimiter position
        int np = getNewPos(delims);
                
        // Extract the substring containing the token
        String retString = input.substring(pos, np);

        // Set the pos one after the current pos
        // of the delimiter
        pos = np + 1;

        return retString;
    }

    /** Returns the next token from the StringTokenizer
      */
    public String nextToken()
    {
        return nextToken(null);
    }

    /** Returns true if more elements could be found
      */
    public boolean hasMoreTokens()
    {
        return hasMoreElements();
    }

    /** Returns the count of Tokens.
      */
    public int countTokens()
    {
        // Counts by consuming tokens, then restores pos. The delimiters are not altered, because
        // nextToken() passes null.
        int savePos = pos;
        int cnt = 0;
        
        while (hasMoreElements())
            { nextToken(); cnt++; }

        pos = savePos;
        return cnt;
    }
}
