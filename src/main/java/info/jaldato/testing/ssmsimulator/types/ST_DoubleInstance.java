/*
 * Wraps a Double; clone makes a new Double equal to the held one, as a separate object.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_DoubleInstance extends SimpleTypeInstance
{
	public ST_DoubleInstance(Double value)
	{
		super(value);
	}

	public String toString()
	{
		return ((Double)getValue()).toString();
	}
	public ST_DoubleInstance clone()
	{
		return new ST_DoubleInstance(new Double(((Double)getValue()).doubleValue()));
	}
}
