package ch.galmevex.mclient.distribution;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* This class represents a list of contacts.
*/

public class DistributionList extends Observable implements Serializable, Observer
{

	// elements, classes and properties that make up a saved list
	private static final Set XML_ELEMENTS = new HashSet(Arrays.asList(new String[] {
		"java", "object", "void", "string", "char", "null" }));
	/**
	 * Only these classes may be named in a "class" attribute, except on the root "java" element,
	 * which must name XMLDecoder.
	 */
	private static final Set XML_CLASSES = new HashSet(Arrays.asList(new String[] {
		"java.util.ArrayList", "ch.galmevex.mclient.distribution.DistributionList",
		"ch.galmevex.mclient.distribution.DistributionEntry" }));
	/**
	 * Property names accepted from a saved list; any other name rejects the whole file.
	 */
	private static final Set XML_PROPERTIES = new HashSet(Arrays.asList(new String[] {
		"entries", "listName", "name", "number", "status" }));
	/**
	 * Any attribute other than class, property and method must be one of these names.
	 */
	private static final Set XML_ATTRIBUTES = new HashSet(Arrays.asList(new String[] {
		"id", "idref", "version", "code" }));

	// here goes the stuff for the table
	private String listName = "EMPTY";
	private List entries = new ArrayList();

	public void clear()
	{
		// The list name becomes empty, not "EMPTY"; no change is signalled here.
		this.listName = "";
		entries.clear();
	}
	
	public void clearAllStatuses()
	{
		Iterator it = entries.iterator();
		while (it.hasNext())
		{
			DistributionEntry de = (DistributionEntry) it.next();
			de.setStatus("");
		}
		setChanged();
		// Notifies observers immediately, unlike the other mutators, which only mark the list as
		// changed.
		updateDone();
	}

	public DistributionList()
	{
		// The field starts as "EMPTY"; a list made by this constructor is named "test".
		setListName("test");
		
	}

	/** constructs a list with the specified num of empty entries
	*/
	
	public DistributionList(int num)
	{
		for (int i = 0;i < num;i++)
		{
			addEntry(new DistributionEntry());
		}
	}

	/**
	 * @element-type String
	 */
	public String getListName()
	{
		return listName;
		
	}

	/**
	 * @element-type String
	 */
	public void setListName(String value)
	{
		this.listName = value;
	}

	/**
	* @return a list of DistributionEntry objects
	 * @element-type DistributionEntry
	 */
	public List getEntries()
	{
		return entries;
		
	}

	/**
	 * @element-type DistributionEntry
	 */
	public void setEntries(List newentries)
	{
		// The given list is used as is and not copied; the list observes each of its entries.
		this.entries = newentries;
		Iterator it = newentries.iterator();
		while (it.hasNext()) ((DistributionEntry) it.next()).addObserver(this);
		setChanged();
	}

	/** adds an Entry to the end of the list
	 * @element-type DistributionEntry
	 */
	public void addEntry(DistributionEntry de)
	{
		// The list observes the entry, so later edits to the entry reach the table.
		this.entries.add(de);
		de.addObserver(this);
		setChanged();
	}

	/** adds an entry to the list
	* if the index is beyond the end then the entry is added at the end.
	* the observer will automatically register to the added DistributionEntry
	 * @element-type DistributionEntry
	 */
	public void addEntry(int idx, DistributionEntry de)
	{
		// Indexes past the end are clamped to append; a negative index still throws.
		if (idx > entries.size())
		{
			idx = entries.size();
		}
		entries.add(idx, de);
		de.addObserver(this);
		setChanged();

	}

	/** removes an item at the index
	* the registration as observer of the specified DistributionEntry is removed
	 */
	public void removeEntry(int idx) throws IndexOutOfBoundsException
	{

		((DistributionEntry) entries.remove(idx)).deleteObserver(this);
		// Throws IndexOutOfBoundsException before setChanged if idx is out of range.
		setChanged();
	}

	/** to make all observers updated
	*/
	
	public void updateDone()
	{
		// Reaches observers only if a mutator has called setChanged since the last notification.
		notifyObservers("UPDATE");
	}

	/** returns the number of entries
	 */
	public int size()
	{
		return entries.size();
	}

	/** returns the entry at index idx
	 */
	public DistributionEntry getEntry(int idx)
	{
		return (DistributionEntry) entries.get(idx);
	}

	public Iterator iterator()
	{
		return entries.iterator();
	}

	/** writes all entries to the stream as comma separated values,
	* preceded by a header line. TODO: removal of reserved characters
	 */

	public void saveCSV(OutputStream os) throws IOException
	{

		// Uses the platform default charset, as readCSV does, so files move between machines only
		// if both agree on it.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
		DistributionEntry de;
		Iterator it = this.entries.iterator();

		// readCSV skips exactly one leading line, so this header is required for a round trip.
		bw.write("Number,Name,Status");
		bw.newLine();

		while (it.hasNext())
		{
			de = (DistributionEntry) it.next();
			de.writeToStreamCSV(bw);
		}

		bw.flush();
		bw.close();

	}

	/** saves the list as XML
	*/
	public void saveXML(OutputStream os) throws IOException
	{
		XMLEncoder encoder = new XMLEncoder(os);
		// Replaces a null name with an empty one before encoding.
		if (this.listName == null)
		{
			this.listName = "";
		}
		
		// listName cannot be null
		
		encoder.writeObject(this);
		encoder.close();
	}

	/** reads the list from a CSV file
	 */

	public void readCSV(InputStream is) throws IOException
	{

		BufferedReader bur = new BufferedReader(new InputStreamReader(is));
		// Existing entries are dropped before reading, so a failing read leaves a partly filled
		// list.
		clear();

		// assuming that the first line contains header information
		bur.readLine();
		
		DistributionEntry entry;

		// Stops at end of stream; a malformed line still adds an entry.
		while (  (entry = DistributionEntry.readFromStreamStaticCSV(bur))!=null)
		{			
			addEntry(entry);			
		}

		bur.close();
		updateDone();
		
	}

	/** reads the List from a XML stream
	 */
	public static DistributionList readXMLStatic(InputStream is) throws IOException
	{	
		// The whole stream is buffered, so it can be checked first and then decoded a second time
		// from the same bytes.
		byte[] data = readXMLData(is);
		XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data));
	
		try
		{
		// A root object of another type fails the cast and is reported as an IOException.
		return (DistributionList) decoder.readObject();
		}
		catch (Exception e)
		{
			IOException ioe = new IOException(e.getMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		}
	}

	/** reads the stream and checks that it only describes a distribution list
	 */
	private static byte[] readXMLData(InputStream is) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1)
		{
			bos.write(buf, 0, n);
		}
		byte[] data = bos.toByteArray();

		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Any element, class, property, method or attribute outside the sets above aborts
			// parsing, so XMLDecoder only runs on files that describe a DistributionList.
			factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler()
			{
				public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
				{
					if (!XML_ELEMENTS.contains(qName))
					{
						throw new SAXException("Unsupported element: " + qName);
					}
					for (int i = 0; i < atts.getLength(); i++)
					{
						String name = atts.getQName(i);
						String value = atts.getValue(i);
						boolean allowed;
						if (name.equals("class"))
						{
							// On "java" the class attribute names the decoder itself, as
							// XMLEncoder writes it; elsewhere it must be one of the three list
							// classes.
							allowed = qName.equals("java") ? XMLDecoder.class.getName().equals(value) : XML_CLASSES.contains(value);
						}
						else if (name.equals("property"))
						{
							allowed = XML_PROPERTIES.contains(value);
						}
						else if (name.equals("method"))
						{
							// Only "add" calls are accepted, which is how the ArrayList of entries
							// is filled.
							allowed = "add".equals(value);
						}
						else
						{
							allowed = XML_ATTRIBUTES.contains(name);
						}
						if (!allowed)
						{
							throw new SAXException("Unsupported content: " + name + "=" + value);
						}
					}
				}

				public InputSource resolveEntity(String publicId, String systemId) throws SAXException
				{
					// Refusing all entities keeps parsing limited to the bytes already read.
					throw new SAXException("External entities are not supported");
				}
			});
		}
		catch (ParserConfigurationException e)
		{
			throw new IOException(e.getMessage());
		}
		catch (SAXException e)
		{
			throw new IOException(e.getMessage());
		}
		return data;
	}

	public void readXML(InputStream is) throws IOException
	{	
		DistributionList dl = readXMLStatic(is);
		// Clears only after decoding succeeds, so a rejected file leaves the current list intact.
		clear();
		
		if (dl == null)
		{
			return;
		}
		
		// setEntries registers this list as observer of the decoded entries.
		setEntries(dl.getEntries());
		setListName(dl.getListName());
		updateDone();
	}

	/** for making the table update
	 */
	public void update(Observable o, Object arg)
	{
		// Passes an entry's change on to the table with the same argument.
		setChanged();
		notifyObservers(arg);
	}
	
	public String toString()
	{
		return listName;
	}
	
	public void sort()
	{
		// Sorted by name, then number, padded to 20; entries that compare equal are all kept.
		Collections.sort(entries);
		setChanged();
	}
}
