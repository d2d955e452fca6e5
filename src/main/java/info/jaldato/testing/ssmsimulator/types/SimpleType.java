/*
 * Base for the single-valued types, each naming the Java value class it uses as a restriction
 * string.
 */
package info.jaldato.testing.ssmsimulator.types;

import javax.xml.namespace.QName;

public abstract class SimpleType extends Type
{
	private String restriction;

	public abstract boolean checkRestriction(Object value);

	public SimpleType(QName name, String restriction)
	{
		super(name);
		this.restriction = restriction;
	}

	public String getRestriction()
	{
		return restriction;
	}

	public boolean checkConsistency()
	{
		// Compares by reference, which holds for the string literals the shown subclasses pass in.
		return (restriction == "Boolean" || restriction == "Integer" || restriction == "Double" || restriction =="String");
	}

	public String getTypeIdentifier() { return toString(); }
}
