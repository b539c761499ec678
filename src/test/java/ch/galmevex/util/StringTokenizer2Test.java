/*
 * Unit tests for StringTokenizer2, run through the NetBeans JUnit harness either as a suite or
 * from main via the text runner. They check empty input, splitting on one or several delimiter
 * characters, and that adjacent delimiters yield an empty token. Reading past the last token must
 * throw.
 */
package ch.galmevex.util;

import junit.framework.Test;
import junit.textui.TestRunner;

import org.netbeans.junit.NbTestCase;
import org.netbeans.junit.NbTestSuite;

public class StringTokenizer2Test extends NbTestCase
{

    public StringTokenizer2Test(String testName)
    {
        super(testName);
    }

    /** Runs the test case.
     */
    public static void main(java.lang.String[] args)
    {
        TestRunner.run(suite());
    }

    /** Creates suite from particular test cases. You can edit this method
     * to add a generated test to the suite.
     */
    public static Test suite()
    {
        return new NbTestSuite(StringTokenizer2Test.class);
    }

    /**
     * Test of hasMoreElements method, of class ch.galmevex.util.StringTokenizer2.
     */
    public void testHasMoreElements()
    {
        System.out.println("testHasMoreElements");
        StringTokenizer2 stok = new StringTokenizer2("a,b,c", ",");
        if (! stok.hasMoreElements())
            fail("Should return true");
        // Empty input gives inputLength 0, so pos 0 is not below it and nothing is reported; the
        // delimiters do not matter here.
        stok = new StringTokenizer2("", "abc");
        if (stok.hasMoreElements())
            fail("Should return false");
    }

    /**
     * Test of nextElement method, of class ch.galmevex.util.StringTokenizer2.
     */
    public void testNextElement()
    {
        System.out.println("testNextElement");
        StringTokenizer2 stok = new StringTokenizer2("a,b,c", ",");
        if (! stok.nextElement().equals("a"))
            fail("Next element should be a");
        if (! stok.nextElement().equals("b"))
            fail("Next element should be b");
        if (! stok.nextElement().equals("c"))
            fail("Next element should be c");
        // After "c" pos is past the end, so nextToken throws NoSuchElementException; fail throws
        // an Error, which this catch of Exception does not swallow.
        try
        {
            stok.nextElement();
            fail("There should be an exception thrown");
        }
        catch (Exception e) {}

        // Trace: "a" ends at index 1, pos becomes 2; the delimiter at index 2 gives substring(2,2)
        // = "", pos 3; "c" runs to the end, so pos 5 exceeds length 4.
        stok = new StringTokenizer2("a,,c", ",");
        if (! stok.nextElement().equals("a"))
            fail("Next element should be a");
        if (! stok.nextElement().equals(""))
            fail("Next element should be ''");
        if (! stok.nextElement().equals("c"))
            fail("Next element should be c");
        try
        {
            stok.nextElement();
            fail("There should be an exception thrown");
        }
        catch (Exception e) {}

        // Any character of the delimiter string ends a token, so comma and semicolon split alike.
        stok = new StringTokenizer2("a,b;c", ",;");
        if (! stok.nextElement().equals("a"))
            fail("Next element should be a");
        if (! stok.nextElement().equals("b"))
            fail("Next element should be b");
        if (! stok.nextElement().equals("c"))
            fail("Next element should be c");
        try
        {
            stok.nextElement();
            fail("There should be an exception thrown");
        }
        catch (Exception e) {}
    }

    /**
     * Test of nextToken method, of class ch.galmevex.util.StringTokenizer2.
     */
    public void testNextToken()
    {
        // Only prints its name; it holds no checks yet.
        System.out.println("testNextToken");

    }

    /**
     * Test of hasMoreTokens method, of class ch.galmevex.util.StringTokenizer2.
     */
    public void testHasMoreTokens()
    {
        System.out.println("testHasMoreTokens");

    }

    /**
     * Test of countTokens method, of class ch.galmevex.util.StringTokenizer2.
     */
    public void testCountTokens()
    {
        System.out.println("testCountTokens");

    }

}
