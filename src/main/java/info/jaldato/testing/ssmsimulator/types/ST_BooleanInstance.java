/*
 * Wraps a Boolean value; clone builds a new Boolean with the same truth value.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_BooleanInstance extends SimpleTypeInstance
{
	public ST_BooleanInstance(Boolean value)
	{
		super(value);
	}

	public String toString()
	{
		return ((Boolean)getValue()).toString();
	}

	public ST_BooleanInstance clone()
	{
		return new ST_BooleanInstance(new Boolean(((Boolean)getValue()).booleanValue()));
	}
}
