/*
 * A non-negative decimal type with a fixed count of digits after the point, set by the static
 * postPointLength that is shared by every object and by ST_PseudoPosDoubleInstance. Values are
 * handled as a whole part and a post-point int, which can also be packed into one flat int and
 * unpacked again. Its QName local part is "ST_PosDouble", while toString gives
 * "ST_PseudoPosDouble".
 */
package info.jaldato.testing.ssmsimulator.types;

import info.jaldato.testing.ssmsimulator.TreeSolverInterface;

import javax.xml.namespace.QName;

public class ST_PseudoPosDouble extends SimpleType
{
	public static int postPointLength = 1;

	public ST_PseudoPosDouble()
	{
		super(new QName("ST_PosDouble"), "Double");
	}

	public ST_PseudoPosDoubleInstance generateRandomInstance()
	{
		int prePointValue = random.nextInt(TreeSolverInterface.MAXINTRANDOM);
		// The fractional int lies in 0..10^postPointLength-1, which is 0..9 for length 1.
		int postPointValue = random.nextInt((int)Math.pow(10,postPointLength));
		return new ST_PseudoPosDoubleInstance(prePointValue, postPointValue);
	}

	public ST_PseudoPosDoubleInstance generateNextBoundaryInstance()
	{
		return new ST_PseudoPosDoubleInstance(42,0);
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	public ST_PseudoPosDoubleInstance generateInitialInstance()
	{
		return new ST_PseudoPosDoubleInstance(0,0);
	}

	public boolean checkRestriction(Object o)
	{
		if (o instanceof Double)
		{
			Double d = (Double)o;
			if (d < 0)
			{
				return false;
			}
			String s = d.toString();
			// Counts the digits after the point, also where Double.toString writes an exponent. With
			// length 1, 3.5 and 1.0E7 pass and 3.25 fails.
			return new java.math.BigDecimal(s).stripTrailingZeros().scale() <= postPointLength;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_PseudoPosDouble";
	}

	/**
	 * Unpacks an asFlatInteger result: with length 1, 35 gives 35 % 10 = 5 after the point and
	 * (35-5)/10 = 3 before it, i.e. 3.5.
	 */
	public static ST_PseudoPosDoubleInstance instanceFromNumber(Integer num)
	{
		int power = (int)Math.pow(10,postPointLength);
		int postPointValue = num.intValue() % power;
		int prePointValue = (num.intValue() - postPointValue) / power;
		return new ST_PseudoPosDoubleInstance(prePointValue,postPointValue);
	}
	
	/**
	 * Right-pads the post-point digits to postPointLength, so with length 2 "5" becomes "50",
	 * reading .5 as 50 hundredths.
	 */
	public static int stringAsPostInt(String s)
	{
		String str = s;
		for (int i = 0; i < postPointLength - s.length(); i++)
		{
			str += '0';
		}
		return Integer.valueOf(str);
	}
	
	/**
	 * Left-pads to postPointLength, so with length 2 the int 5 becomes "05" and {3,5} reads as
	 * 3.05.
	 */
	public static String postIntAsString(int j)
	{
		String str = Integer.toString(j);
		int length = str.length();
		for (int i = 0; i < postPointLength - length; i++)
		{
			str = '0' + str;
		}
		return str;
	}
}
