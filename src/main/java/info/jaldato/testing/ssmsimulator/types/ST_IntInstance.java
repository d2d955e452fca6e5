/*
 * Wraps an Integer; clone creates a new Integer with the same int value.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_IntInstance extends SimpleTypeInstance
{
	public ST_IntInstance(Integer value)
	{
		super(value);
	}

	public String toString()
	{
		return ((Integer)getValue()).toString();
	}

	public ST_IntInstance clone()
	{
		return new ST_IntInstance(new Integer(((Integer)getValue()).intValue()));
	}
}
