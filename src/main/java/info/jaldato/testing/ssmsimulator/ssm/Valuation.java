/*
 * Maps variable names to type instances for one state or one message. A clone rebuilds the map and
 * clones each stored instance.
 */
package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.types.TypeInstance;

import java.util.Enumeration;
import java.util.Hashtable;

public class Valuation {
	private Hashtable<String, TypeInstance> valuation;
	
	public Valuation(){
		valuation = new Hashtable<String, TypeInstance>();
	}
	
	/**
	 * Hashtable rejects null keys and values, so a null name or instance throws
	 * NullPointerException.
	 */
	public void addSingleValuation(String name, TypeInstance instance){
		valuation.put(name, instance);
	}
	
	/**
	 * An unknown name gives null.
	 */
	public TypeInstance getSingleInstance(String name){
		return valuation.get(name);
	}
	
	public Valuation clone(){
		Valuation clonedVal = new Valuation();
		Enumeration keys = valuation.keys();
		while(keys.hasMoreElements()){
			String key = (String) keys.nextElement();
			// Each value's clone is stored under the same key, so the clone and the original do
			// not share map entries.
			clonedVal.addSingleValuation(key, valuation.get(key).clone());
		}
		return clonedVal;
	}

	public Hashtable<String, TypeInstance> getValuationTable(){
		return valuation;
	}

	/**
	 * With x mapped to 5 and y to 3 the output is "x(5),y(3)", in the Hashtable's enumeration
	 * order; an empty valuation gives "".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		Enumeration keys = valuation.keys();
		while(keys.hasMoreElements()){
			String key = (String) keys.nextElement();
			sb.append(key).append("(");
			TypeInstance ti = valuation.get(key);
			sb.append(ti);
			sb.append(")");
			if(keys.hasMoreElements())
				sb.append(',');
		}
		return sb.toString();
	}


}
