/*
 * Stores a pseudo-positive double as an int array {whole part, post-point digits}, but reads and
 * writes it as a Double through getValue, toString and setValue.
 */
package info.jaldato.testing.ssmsimulator.types;

public class ST_PseudoPosDoubleInstance extends SimpleTypeInstance
{
	public ST_PseudoPosDoubleInstance(int prePointValue, int postPointValue)
	{
		// super.setValue stores the array directly, bypassing this class's setValue, which expects
		// a Double.
		super(null);
		int[] value = new int[2];
		value[0] = prePointValue;
		value[1] = postPointValue;
		super.setValue(value);
	}

	public ST_PseudoPosDoubleInstance(int[] value)
	{
		super(value);
	}

	public ST_PseudoPosDoubleInstance(double d)
	{
		super(null);
		setValue(Double.valueOf(d));
	}

	public String toString()
	{
		return Double.toString(((Double)getValue()).doubleValue());
	}

	public ST_PseudoPosDoubleInstance clone()
	{
		return new ST_PseudoPosDoubleInstance(((int[])super.getValue()).clone());
	}

	public void setValue(Object o)
	{
		Double d = (Double)o;
		int[] value = new int[2];
		value[0] = d.intValue();
		// A zero fraction prints as "0" with no point, so indexOf gives -1 and the substring is
		// the whole "0".
		String s = java.math.BigDecimal.valueOf(d).remainder(java.math.BigDecimal.ONE).stripTrailingZeros().toPlainString();
		// Takes the text after the point of the fraction and pads it: with length 1, 3.5 gives
		// {3, 5} and 1.0E7 gives {10000000, 0}.
		value[1] = ST_PseudoPosDouble.stringAsPostInt(s.substring(s.indexOf('.')+1,s.length()));
		super.setValue(value);
	}
	
	/**
	 * Rebuilds the Double from text: {3,5} becomes "3.5" with length 1 and "3.05" with length 2.
	 */
	public Object getValue()
	{
		int[] value = (int[])super.getValue();
		String s = Integer.toString(value[0])+'.'+ST_PseudoPosDouble.postIntAsString(value[1]);
		return Double.valueOf(s);
	}
	
	/**
	 * Packs both parts into one int, {3,5} giving 35 with length 1;
	 * ST_PseudoPosDouble.instanceFromNumber reverses it.
	 */
	public int asFlatInteger()
	{
		int[] value = (int[])super.getValue();
		int left_flat = value[0] * (int)Math.pow(10,ST_PseudoPosDouble.postPointLength);
		return left_flat + value[1];
	}
}
