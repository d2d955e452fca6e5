/*
 * Wraps the Double of an ST_PosDouble value; clone builds a new Double with the same value.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_PosDoubleInstance extends SimpleTypeInstance
{
	public ST_PosDoubleInstance(Double value)
	{
		super(value);
	}

	public String toString()
	{
		return ((Double)getValue()).toString();
	}
	public ST_PosDoubleInstance clone()
	{
		return new ST_PosDoubleInstance(new Double(((Double)getValue()).doubleValue()));
	}
}
