/*
 * The Integer simple type: instances wrap an Integer and start at 0, and any Integer object passes
 * checkRestriction.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

// An Int has, per definition, no field!!
public class ST_Int extends SimpleType
{
	public ST_Int()
	{
		super(new QName("ST_Int"), "Integer");
	}

	/**
	 * Draws from the full int range, negative values included, unlike the bounded draw in
	 * ST_PosInt.
	 */
	public ST_IntInstance generateRandomInstance()
	{
		return new ST_IntInstance(new Integer(random.nextInt()));
	}

	public ST_IntInstance generateNextBoundaryInstance()
	{
		// TODO
		return new ST_IntInstance(new Integer(42));
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	public ST_IntInstance generateInitialInstance()
	{
		return new ST_IntInstance(new Integer(0));
	}

	public boolean checkRestriction(Object o)
	{
		if (o instanceof Integer)
		{
			return true;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_Int";
	}
}
