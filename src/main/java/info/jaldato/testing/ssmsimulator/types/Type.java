/*
 * Base for every type: each Type object has its own Random and supplies initial, random and
 * stepwise boundary instances, a boundary count and a consistency check; getName gives only the
 * QName's local part.
 */
package info.jaldato.testing.ssmsimulator.types;

import java.util.Random;

import javax.xml.namespace.QName;

public abstract class Type
{
	private QName name;
	
	protected Random random = new Random();
	
	public abstract TypeInstance generateInitialInstance();
	public abstract TypeInstance generateRandomInstance();
	public abstract TypeInstance generateNextBoundaryInstance();
	public abstract int numberOfBoundaryInstances();
	public abstract boolean checkConsistency();
	
	public Type(QName name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name.getLocalPart();
	}

	public abstract String getTypeIdentifier();
}
