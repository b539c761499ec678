package ch.galmevex.mclient.distribution;

import ch.galmevex.util.StringTokenizer2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Observable;

/**
* Represents one entry within a distribution list
*/

public class DistributionEntry extends Observable implements Serializable, Comparable
{
	
	// here goes the stuff for the table
	private String name;
	private String number;
	private String status;

	public void clear()
	{
		// Fields become empty strings rather than null, so the CSV writer and the sort key never
		// see null after a reset.
		this.name = "";
		this.number = "";
		this.status = "";
		// Only marks the entry as changed; observers hear nothing until changesDone is called.
		setChanged();
	}

	public DistributionEntry()
	{
		clear();
	}
	
	public void changesDone()
	{
		notifyObservers();
	}
	
	/**
	*@element-type String
	*/
	public String getName()
	{
		return name;
	}

	/**
	 * @element-type String
	 */
	public void setName(String value)
	{
		this.name = value;
		setChanged();
	}

	/**
	 * @element-type String
	 */
	public String getNumber()
	{
		return number;
		
	}

	/**
	 * @element-type String
	 */
	public void setNumber(String value)
	{
		this.number = value;
		setChanged();
	}

	/**
	 * @element-type String
	 */
	public String getStatus()
	{
		return status;
		
	}

	/**
	 * @element-type String
	 */
	public void setStatus(String value)
	{
		this.status = value;
		setChanged();
	}

	/** serializes the entry as comma separated one line
	*/

	public void writeToStreamCSV(BufferedWriter bw) throws IOException
	{

		//TODO: removal of reserved characters
		bw.write(this.number);
		bw.write(",");
		bw.write(this.name);
		bw.write(",");
		bw.write(this.status);
		bw.newLine();

	}

	/** reads the values from a comma separated line
	* @return true on success. If the end of file is reached false is returned.
	 */

	public boolean readFromStreamCSV(BufferedReader bur) throws IOException
	{
		
		String input = bur.readLine();
		
		if (input == null)
		{
			return false;
		}
		
		StringTokenizer2 stok = new StringTokenizer2(input, ",;\t");
		
		clear();
		
		try
		{
			
			this.number = stok.nextToken();
			
			// prepend + for all numbers starting with numbers between 1 and 9
			
			if ((this.number != null) && (this.number.length() > 0))
			{
				// An empty first field is skipped here, so the name and status are still read.
				char c = this.number.charAt(0);
				
				if ((c >= '1') && (c <= '9'))
				{
					// Example: "41791234567" becomes "+41791234567", while "0791234567" and
					// "+41..." stay unchanged.
					this.number = "+"+this.number;
				}
			}
			
			this.name = stok.nextToken();
			this.status = stok.nextToken();
		}
		
		catch (Exception e)
		{
			// This exception is built but never thrown, so a short or malformed line still yields
			// an entry with blanks.
			IOException iex = new IOException("Parse error");
			iex.setStackTrace(e.getStackTrace());
		}
		
		setChanged();
		
		// True means a line was consumed, even if parsing it failed.
		return true;
		
	}
	
	/** static implementation for convenience
	*/
	
	public static DistributionEntry readFromStreamStaticCSV(BufferedReader bur) throws IOException
	{
		DistributionEntry de = new DistributionEntry();
		if (de.readFromStreamCSV(bur)==false)
		{
			return null;
		}
		return de;
	}
	
	private void appendFilled(String input, StringBuffer output, int numfilled)
	{
		int nlen = 0;
		
		if (input != null)
		{
			output.append(input);
			nlen = input.length();
		}
		
		// Pads with spaces up to numfilled; longer input is kept whole, not cut. Example: "Bob"
		// with 20 gives "Bob" plus 17 spaces.
		for (int i = 0;i < numfilled - nlen;i++)
		{
			output.append(' ');
		}
		
	}
	
	private String getKey()
	{
		// Name padded to 20, then number padded to 20, so entries order by name first and by
		// number only when names match.
		StringBuffer stb = new StringBuffer(40);
		appendFilled(this.name, stb, 20);
		appendFilled(this.number, stb, 20);
		return stb.toString();
	}

	/** for sorting
	*/
	
	public int compareTo(Object o)
	{
		if (o == null)
		{
			// A null argument is reported as ClassCastException, like a foreign type.
			throw new ClassCastException();
		}
		
		if ((o instanceof DistributionEntry)==false)
		{
			throw new ClassCastException();
		}
		
		DistributionEntry de = (DistributionEntry) o;
		
		return getKey().compareTo(de.getKey());
	}
	
}
