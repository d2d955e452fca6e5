/*
 * Describes a record type as an ordered list of named fields, each a two-element row {String name,
 * Type type}. It builds ComplexTypeInstance values by asking each field's type in turn and keeping
 * the results in field order. Boundary cursors live in the field types, not here. With the
 * one-argument constructor, setFields must run before the generate, count, check and toString
 * methods, since they read fields.length.
 */
package info.jaldato.testing.ssmsimulator.types;

import java.util.HashSet;

import javax.xml.namespace.QName;

public class ComplexType extends Type
{
	// must be checked whether it's the right way to do it...
	private Object[][] fields; // Object[] : {String Name, Type Type}

	public ComplexType(QName name, Object[][] fields)
	{
		super(name);
		this.fields = fields;
	}

	public ComplexType(QName name)
	{
		super(name);
	}

	public void setFields(Object[][] fields)
	{
		this.fields = fields;
	}

	public ComplexTypeInstance generateRandomInstance()
	{
		Object[] fieldvalues = new Object[fields.length];
		for (int i = 0; i < fields.length; i++)
		{
			fieldvalues[i] = ((Type)fields[i][1]).generateRandomInstance();
		}
		return new ComplexTypeInstance(fieldvalues);
	}
	
	/**
	 * Each call advances every field's own boundary sequence by one step at once, so all fields
	 * move together rather than one at a time.
	 */
	public ComplexTypeInstance generateNextBoundaryInstance()
	{
		Object[] fieldvalues = new Object[fields.length];
		for (int i = 0; i <fields.length; i++)
		{
			fieldvalues[i] = ((Type)fields[i][1]).generateNextBoundaryInstance();
		}
		return new ComplexTypeInstance(fieldvalues);
	}

	/**
	 * Sums rather than multiplies the field counts: an Enumeration of three names plus an
	 * ST_Boolean gives 5.
	 */
	public int numberOfBoundaryInstances()
	{
		int result = 0;
		for (int i = 0; i < fields.length; i++)
		{
			result += ((Type)fields[i][1]).numberOfBoundaryInstances();
		}
		return result;
	}
	
	public Object[][] getFields()
	{
		return this.fields;
	}
	
	public ComplexTypeInstance generateInitialInstance()
	{
		Object[] fieldvalues = new Object[fields.length];
		for (int i = 0; i < fields.length; i++)
		{
			fieldvalues[i] = ((Type)fields[i][1]).generateInitialInstance();
		}
		return new ComplexTypeInstance(fieldvalues);
	}

	/**
	 * Fails on an empty field name, a null field type or a name already seen in an earlier row.
	 */
	public boolean checkConsistency()
	{
		HashSet<String> names = new HashSet<String>();
		for (int i = 0; i < fields.length; i++)
		{
			// field: {String Name, Type Type}
			String name = (String)fields[i][0];
			if ("".equals(name) || fields[i][1] == null)
			{
				return false;
			}
			if (names.contains(name))
			{
				return false;
			}
			names.add(name);
		}
		return true;
	}

	/**
	 * Produces e.g. "Point[x:ST_Int,y:ST_Int]".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getName()+'[');
		for (int i = 0; i < fields.length; i++)
		{
			sb.append(fields[i][0]);
			sb.append(':');
			sb.append(fields[i][1]);
			if (i != fields.length-1)
			{
				sb.append(',');
			}
		}
		sb.append(']');
		return sb.toString();
	}

	public String getTypeIdentifier() { return "ComplexType"; }
}
