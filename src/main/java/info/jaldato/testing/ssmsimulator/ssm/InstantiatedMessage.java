package info.jaldato.testing.ssmsimulator.ssm;

public class InstantiatedMessage {
	//This class represents a tuple of a message and the variables belonging to it
	private Message message;
	private Valuation valuation;
	
	
	public InstantiatedMessage(Message message, Valuation valuation) {
		this.message = message;
		this.valuation = valuation;
	}


	public Message getMessage() {
		return message;
	}


	public Valuation getValuation() {
		return valuation;
	}
	
	
	/**
	 * The quiescence message of a port carries a null valuation, which prints as "(null)".
	 */
	public String toString() {
		return message.toString() + '('+valuation+')';
	}
}
