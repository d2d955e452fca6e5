/*
 * The non-negative Double simple type; checkRestriction accepts a Double only when it is at least
 * 0.0.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

// An PosDouble has, per definition, no field!!
public class ST_PosDouble extends SimpleType
{
	public ST_PosDouble()
	{
		super(new QName("ST_PosDouble"), "Double");
	}

	public ST_PosDoubleInstance generateRandomInstance()
	{
		// The int and double are summed as a double before Math.abs, so even the lowest int cannot
		// overflow; -5 plus 0.25 gives 4.75.
		return new ST_PosDoubleInstance(new Double(Math.abs(random.nextInt() + random.nextDouble())));
	}

	public ST_PosDoubleInstance generateNextBoundaryInstance()
	{
		// TODO
		return new ST_PosDoubleInstance(new Double(42.0));
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	public ST_PosDoubleInstance generateInitialInstance()
	{
		return new ST_PosDoubleInstance(new Double(0.0));
	}

	public boolean checkRestriction(Object o)
	{
		if (o instanceof Double)
		{
			return ((Double)o).doubleValue() >= 0.0;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_PosDouble";
	}
}
