package info.jaldato.testing.ssmsimulator.types;

import java.util.ArrayList;

/**
 * The value is an ArrayList of TypeInstance, the list's elements in order.
 */
public class TypedListInstance extends TypeInstance
{
	public TypedListInstance(ArrayList<TypeInstance> elements)
	{
		super(elements);
	}

	private ArrayList<TypeInstance> elements()
	{
		return (ArrayList<TypeInstance>)getValue();
	}

	/**
	 * The first element, or null for the empty list.
	 */
	public TypeInstance getHead()
	{
		return elements().isEmpty() ? null : elements().get(0);
	}

	/**
	 * The list without its first element; the tail of the empty list is empty. The elements are
	 * shared, not copied.
	 */
	public TypedListInstance getTail()
	{
		ArrayList<TypeInstance> rest = new ArrayList<TypeInstance>();
		for (int i = 1; i < elements().size(); i++)
		{
			rest.add(elements().get(i));
		}
		return new TypedListInstance(rest);
	}

	public int getSize()
	{
		return elements().size();
	}

	public String toString()
	{
		return elements().toString();
	}

	/**
	 * Deep copy: each element is cloned too.
	 */
	public TypedListInstance clone()
	{
		ArrayList<TypeInstance> copy = new ArrayList<TypeInstance>();
		for (int i = 0; i < elements().size(); i++)
		{
			copy.add(elements().get(i).clone());
		}
		return new TypedListInstance(copy);
	}
}
