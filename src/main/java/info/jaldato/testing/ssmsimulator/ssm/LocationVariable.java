package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.types.Type;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;

//################################################
//############ LocationVariable  ################
//################################################
/** An LocationVariable is a programm variable
 * that belongs to the environment and is used 
 * to maintain persistent data within in the
 * model-internal view. 
 * 
 *
 */
public class LocationVariable extends Variable {
	
	/**
	 * Unlike an InteractionVariable it starts with a value; getInstantiatedLocation and
	 * setInstantiatedLocation save and restore it.
	 */
	public LocationVariable(String name, Type type, TypeInstance value){
		super(name, type, value);
	}
}
