/*
 * A value of an Enumeration: the chosen name string plus the Enumeration it came from, printed as
 * e.g. "RED@Color"; clones share that Enumeration object.
 */
package info.jaldato.testing.ssmsimulator.types;

public class EnumerationInstance extends TypeInstance
{
	Enumeration enu;
	
	public EnumerationInstance(Enumeration enu, String value)
	{
		super(value);
		this.enu = enu;
	}
	
	public String toString()
	{
		return ((String)getValue())+'@'+enu.getName();
	}
	
	public Enumeration getEnumeration()
	{
		return enu;
	}
	
	public EnumerationInstance clone()
	{
		return new EnumerationInstance(enu, (String)getValue());
	}
}
