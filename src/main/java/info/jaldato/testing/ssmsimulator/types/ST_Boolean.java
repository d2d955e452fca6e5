/*
 * The Boolean simple type: creates ST_BooleanInstance values randomly, alternately or from a
 * number, and accepts only Boolean objects.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

// An Boolean has, per definition, no field!!
public class ST_Boolean extends SimpleType
{
	/**
	 * Flipped before each boundary result is returned, so the first call gives true, then false,
	 * true, ...; this state belongs to each ST_Boolean object.
	 */
	Boolean nextBoolean = new Boolean(false);
	
	public ST_Boolean()
	{
		super(new QName("ST_Boolean"), "Boolean");
	}
	
	public ST_BooleanInstance generateRandomInstance()
	{
		return new ST_BooleanInstance(new Boolean(random.nextBoolean()));
	}
	
	public ST_BooleanInstance generateNextBoundaryInstance()
	{
		nextBoolean = new Boolean(!nextBoolean.booleanValue());
		return new ST_BooleanInstance(nextBoolean);
	}
	
	public int numberOfBoundaryInstances()
	{
		return 2;
	}
	
	public ST_BooleanInstance generateInitialInstance()
	{
		return new ST_BooleanInstance(new Boolean(false));
	}
	
	public boolean checkRestriction(Object b)
	{
		if (b instanceof Boolean)
		{
			return true;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_Boolean";
	}

	/**
	 * 0 gives false and any other number gives true.
	 */
	public static TypeInstance instanceFromNumber(Integer number)
	{
		if (number.intValue() == 0)
		{
			return new ST_BooleanInstance(false);
		}
		return new ST_BooleanInstance(true);
	}
}
