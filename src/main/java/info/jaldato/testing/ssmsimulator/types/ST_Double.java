/*
 * The Double simple type, whose instances wrap a Double; any Double object passes
 * checkRestriction.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

// An Double has, per definition, no field!!
public class ST_Double extends SimpleType
{
	public ST_Double()
	{
		super(new QName("ST_Double"), "Double");
	}

	/**
	 * A random int plus a fraction in [0,1), so results span about the whole int range with a
	 * fractional part: -5 and 0.25 give -4.75.
	 */
	public ST_DoubleInstance generateRandomInstance()
	{
		return new ST_DoubleInstance(new Double(random.nextInt() + random.nextDouble()));
	}

	public ST_DoubleInstance generateNextBoundaryInstance()
	{
		// TODO
		return new ST_DoubleInstance(new Double(42.0));
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	public ST_DoubleInstance generateInitialInstance()
	{
		return new ST_DoubleInstance(new Double(0.0));
	}

	public boolean checkRestriction(Object o)
	{
		if (o instanceof Double)
		{
			return true;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_Double";
	}
}
