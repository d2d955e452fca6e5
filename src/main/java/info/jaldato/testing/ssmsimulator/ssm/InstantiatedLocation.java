package info.jaldato.testing.ssmsimulator.ssm;

/**
 * Pairs a location with the values its location variables have there.
 */
public class InstantiatedLocation {
	//This class represents a tuple of a Location and a valuation
	private Location loc;
	private Valuation valuation;
	
	public InstantiatedLocation(Location loc, Valuation valuation) {
		this.loc = loc;
		this.valuation = valuation;	
	}

	public Location getLocation() {
		return loc;
	}

	public Valuation getValuation() {
		return valuation;
	}
	
	
}
