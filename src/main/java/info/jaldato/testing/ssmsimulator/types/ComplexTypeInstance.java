/*
 * Holds a record value as an Object array of TypeInstance field values, in the order of the
 * ComplexType's fields.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ComplexTypeInstance extends TypeInstance
{
	public ComplexTypeInstance(Object[] fieldvalues)
	{
		super(fieldvalues);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		Object[] val = (Object[])getValue();
		for (int i = 0; i < val.length; i++)
		{
			sb.append(((TypeInstance)val[i]).toString());
			if (i < val.length-1)
			{
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * The array clone only yields a same-length array; each slot is then replaced by its own field
	 * clone, so no field instance is shared with the original.
	 */
	public ComplexTypeInstance clone()
	{
		Object[] orig = (Object[])super.getValue();
		Object[] copy = orig.clone();
		for (int i = 0; i < copy.length; i++)
		{
			copy[i] = ((TypeInstance)orig[i]).clone();
		}
		return new ComplexTypeInstance(copy);
	}
}
