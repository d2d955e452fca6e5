/*
 * The String simple type, plus a static numbering of strings shared by all ST_String objects. Each
 * distinct string gets the next int from 0 in first-seen order, and two mirror tables let numbers
 * map back to strings. Unknown numbers map to freshly generated strings.
 */
package info.jaldato.testing.ssmsimulator.types;

import java.util.Hashtable;
import java.util.Set;

import javax.xml.namespace.QName;

// An String has, per definition, no field!!
public class ST_String extends SimpleType
{
	private static Hashtable<String, Integer> numberTab = new Hashtable<String, Integer>();
	private static Hashtable<Integer, String> stringTab = new Hashtable<Integer, String>();
	private static int nextStringNumber;
	private static int nextRandomStringNumber;
	
	public ST_String()
	{
		super(new QName("ST_String"), "String");
	}

	public ST_StringInstance generateRandomInstance()
	{
		return new ST_StringInstance("NOT YET IMPLEMENTED");
	}

	public static ST_StringInstance generateStaticRandomInstance()
	{
		return new ST_StringInstance("SSMSimulator" + Integer.toString(nextRandomStringNumber++));
	}
	
	public ST_StringInstance generateNextBoundaryInstance()
	{
		// TODO
		return new ST_StringInstance("NOT YET IMPLEMENTED");
	}

	public int numberOfBoundaryInstances()
	{
		return 42; // TODO
	}

	public ST_StringInstance generateInitialInstance()
	{
		return new ST_StringInstance("");
	}

	public boolean checkRestriction(Object o)
	{
		if (o instanceof String)
		{
			return true;
		}
		return false;
	}
	
	public String toString()
	{
		return "ST_String";
	}
	
	/**
	 * Keyed by the instance's text: "a", then "b", then "a" again give 0, 1, 0.
	 */
	public static int instanceAsNumber(ST_StringInstance instance)
	{
		String s = instance.toString();
		if (!numberTab.containsKey(s))
		{
			numberTab.put(s, nextStringNumber);
			stringTab.put(nextStringNumber, s);
			return nextStringNumber++;
		}
		return numberTab.get(s).intValue();
	}
	
	/**
	 * A number with no string gets a new "SSMSimulator" string that is not yet numbered, drawn
	 * again past collisions; it is not entered into either table.
	 */
	public static ST_StringInstance instanceFromNumber(Integer i)
	{
		Object o = stringTab.get(i);
		if (o != null)
		{
			return new ST_StringInstance((String)o);
		}
		else
		{
			Set<String> stringSet = numberTab.keySet();
			String candidate = generateStaticRandomInstance().toString();
			while (stringSet.contains(candidate))
			{
				candidate = generateStaticRandomInstance().toString();
			}
			return new ST_StringInstance(candidate);
		}
	}
	
	/**
	 * Clears both tables and both counters, so numbering and generated names start again from 0.
	 */
	public static void resetInstanceNumberHandling()
	{
		nextRandomStringNumber = 0;
		nextStringNumber = 0;
		numberTab.clear();
		stringTab.clear();
	}
}
