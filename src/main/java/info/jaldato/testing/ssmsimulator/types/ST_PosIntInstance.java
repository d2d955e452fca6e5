/*
 * Wraps the Integer of an ST_PosInt value; clone creates a new Integer with the same int value.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_PosIntInstance extends SimpleTypeInstance
{
	public ST_PosIntInstance(Integer value)
	{
		super(value);
	}

	public String toString()
	{
		return ((Integer)getValue()).toString();
	}

	public ST_PosIntInstance clone()
	{
		return new ST_PosIntInstance(new Integer(((Integer)getValue()).intValue()));
	}
}
