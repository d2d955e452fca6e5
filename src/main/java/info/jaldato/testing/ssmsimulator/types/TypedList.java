package info.jaldato.testing.ssmsimulator.types;

import java.util.ArrayList;

import javax.xml.namespace.QName;

/**
 * A list whose elements all have one type, the element type that getType returns.
 */
public class TypedList extends Type
{
	private Type type;

	public TypedList(QName name, Type type)
	{
		super(name);
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	/**
	 * The empty list.
	 */
	public TypedListInstance generateInitialInstance()
	{
		return new TypedListInstance(new ArrayList<TypeInstance>());
	}

	/**
	 * Up to nine random elements of the element type.
	 */
	public TypedListInstance generateRandomInstance()
	{
		ArrayList<TypeInstance> elements = new ArrayList<TypeInstance>();
		int size = random.nextInt(10);
		for (int i = 0; i < size; i++)
		{
			elements.add(type.generateRandomInstance());
		}
		return new TypedListInstance(elements);
	}

	/**
	 * A list of one element, the element type's next boundary value.
	 */
	public TypedListInstance generateNextBoundaryInstance()
	{
		ArrayList<TypeInstance> elements = new ArrayList<TypeInstance>();
		elements.add(type.generateNextBoundaryInstance());
		return new TypedListInstance(elements);
	}

	public int numberOfBoundaryInstances()
	{
		return type.numberOfBoundaryInstances();
	}

	public boolean checkConsistency()
	{
		return type != null;
	}

	public String toString()
	{
		return getName() + '<' + type + '>';
	}

	public String getTypeIdentifier() { return "TypedList"; }
}
