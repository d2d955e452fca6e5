/*
 * A type whose values are a fixed list of names; each instance carries the chosen name and a
 * reference back to this Enumeration, and names map to and from their index positions.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

public class Enumeration extends Type
{
	private String[] names;
	/**
	 * Cursor for generateNextBoundaryInstance, kept per Enumeration object; it wraps, so names
	 * {A,B,C} give A, B, C, A, ...
	 */
	int nextInstance = 0;
	
	public Enumeration(QName name, String[] names)
	{
		super(name);
		this.names = names;
	}
	
	public EnumerationInstance generateRandomInstance()
	{
		return new EnumerationInstance(this, names[random.nextInt(names.length)]);
	}
	
	public EnumerationInstance generateNextBoundaryInstance()
	{
		if (nextInstance == names.length)
		{
			nextInstance = 0;
		}
		return new EnumerationInstance(this, names[nextInstance++]);
	}
	
	public int numberOfBoundaryInstances()
	{
		return names.length;
	}
	
	public String[] getNames()
	{
		return names;
	}
	
	public EnumerationInstance generateInitialInstance()
	{
		return new EnumerationInstance(this, names[0]);
	}

	/**
	 * A non-empty name list is required because generateInitialInstance reads names[0].
	 */
	public boolean checkConsistency()
	{
		return (super.getName() != null && names != null && names.length != 0);
	}
	
	/**
	 * Matches by string equality on the instance's value and gives -1 when no name matches.
	 */
	public int instanceAsNumber(EnumerationInstance instance)
	{
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equals(instance.getValue()))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * The inverse of instanceAsNumber; a number outside 0..names.length-1 raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public EnumerationInstance instanceFromNumber(int number)
	{
		return new EnumerationInstance(this, names[number]);
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getName());
		sb.append('{');
		for (int i =0; i< names.length; i++)
		{
			sb.append(names[i]);
			if (i != names.length-1)
			{
				sb.append(',');
			}
		}
		sb.append('}');
		return sb.toString();
	}
	
	public String getTypeIdentifier() { return "Enumeration"; }
}
