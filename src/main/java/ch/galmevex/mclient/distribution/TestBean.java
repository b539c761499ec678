package ch.galmevex.mclient.distribution;

import java.io.Serializable;

/**
* a simple bean with a single property
*/

public class TestBean implements Serializable
{
	
	/**
	 * Has no accessor and is not part of the bean's properties.
	 */
	private String test;
	
	/**
	 * The single bean property, reached through the get and set pair below.
	 */
	private String sampleProperty;
	
	public TestBean()
	{
	}
	/**
	* @return the sampleProperty
	 * @element-type String
	 */
	
	public String getSampleProperty()
	{
		return sampleProperty;
	}
	
	/**
	* @param value the value
	 * @element-type String
	 */
	
	public void setSampleProperty(String value)
	{
		this.sampleProperty = value;	
	}
}
