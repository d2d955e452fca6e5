/*
 * Common parent of the instance classes for the single-valued types.
 */
package info.jaldato.testing.ssmsimulator.types;

public abstract class SimpleTypeInstance extends TypeInstance
{
	public SimpleTypeInstance(Object value)
	{
		super(value);
	}
}
