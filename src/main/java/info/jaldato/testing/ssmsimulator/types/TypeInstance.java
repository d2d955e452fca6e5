/*
 * Holds one value as an Object; the constructor stores it without calling setValue, so subclass
 * overrides run only on later calls.
 */
package info.jaldato.testing.ssmsimulator.types;

public abstract class TypeInstance
{
	private Object value;

	abstract public TypeInstance clone();

	public Object getValue() { return value; }

	public void setValue(Object o) { value = o; }

	public TypeInstance(Object value)
	{
		this.value = value;
	}
}
