/*
 * The non-negative Integer simple type: random values come from 0 up to
 * TreeSolverInterface.MAXINTRANDOM exclusive, the initial value is 0, and checkRestriction accepts
 * an Integer of 0 or more.
 */
package info.jaldato.testing.ssmsimulator.types;

import info.jaldato.testing.ssmsimulator.TreeSolverInterface;

import javax.xml.namespace.QName;

// An PosInt has, per definition, no field!!
public class ST_PosInt extends SimpleType
{
	public ST_PosInt()
	{
		super(new QName("ST_PosInt"), "Integer");
	}

	public ST_PosIntInstance generateRandomInstance()
	{
		// nextInt(MAXINTRANDOM) already gives 0..9999, so abs leaves the value unchanged.
		return new ST_PosIntInstance(new Integer(Math.abs(random.nextInt(TreeSolverInterface.MAXINTRANDOM))));
	}

	public ST_PosIntInstance generateNextBoundaryInstance()
	{
		// TODO
		return new ST_PosIntInstance(new Integer(42));
	}

	public ST_PosIntInstance generateInitialInstance()
	{
		return new ST_PosIntInstance(new Integer(0));
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	/**
	 * Zero is allowed; only negative Integers and non-Integer objects are rejected.
	 */
	public boolean checkRestriction(Object o)
	{
		if (o instanceof Integer)
		{
			return ((Integer)o).intValue() >= 0;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_PosInt";
	}
}
