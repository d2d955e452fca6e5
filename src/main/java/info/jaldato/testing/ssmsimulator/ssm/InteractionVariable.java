package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.types.Type;

//################################################
//############ InteractionVariable ################
//################################################

/** An InteractionVariable is a programm variable
 * that belongs to the interface and is used for
 * information exchange with the outside of the
 * model-internal view. 
 * 
 *
 */
public class InteractionVariable extends Variable {
	
	/**
	 * Created without a value; ServiceStateMachine.setInteractionVariables assigns one later from
	 * a message valuation.
	 */
	public InteractionVariable(String name, Type type){
		super(name, type);
	}
	
}
