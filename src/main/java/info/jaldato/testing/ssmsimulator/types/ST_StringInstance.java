/*
 * Wraps a String value; clone shares the same String object, which is immutable.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_StringInstance extends SimpleTypeInstance
{
	public ST_StringInstance(String value)
	{
		super(value);
	}

	public String toString()
	{
		return (String)getValue();
	}

	public ST_StringInstance clone()
	{
		return new ST_StringInstance((String)getValue());
	}
}
