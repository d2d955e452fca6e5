package info.jaldato.testing.ssmsimulator.ssm;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

//####################################
//############ Location ##########
//####################################

/**
 * The <i>Location</i> class represents a vertex of the graph which is an SSM.
 * It conatains a name and the edges to neighboring vertices in form of
 * <i>Switches</i>.
 *
 * It further provides methods to check the syntatic consistency.
 */
public class Location {
	
	private String name;
	/** The edges to the neighboring vertices */
	private HashSet<Switch> outgoingSwitches;
    /** Save the number this location has been visited during the analyses */
    private int visitedCount = 0;
	
	/**
	 * Keeps the given set itself, so later addOutgoingSwitch calls also change the caller's set.
	 */
	public Location(String name, HashSet outgoingSwitches) {
		this.name = name;
		this.outgoingSwitches = outgoingSwitches;
	}
	
	public Location(String name) {
		this.name = name;
		this.outgoingSwitches = new HashSet();
	}

    /**
     * Counts visits during the analyses; this class never resets the counter.
     */
    public void visited() {
        this.visitedCount++;
    }

    public int getVistedCount() {
        return this.visitedCount;
    }

	public void addOutgoingSwitch(Switch s) {
		this.outgoingSwitches.add(s);
	}

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public HashSet<Switch> getOutgoingSwitches() {
		return outgoingSwitches;
	}

	public void setOutgoingSwitches(HashSet<Switch> outgoingSwitches) {
		this.outgoingSwitches = outgoingSwitches;
	}
    
    public String toString() {
        return name;
    }
	
	/** This Method checks if all outgoing switches are defined correctly and if
	 *  there is also a name.
	 * 
	 * @return True if everything is right, otherwise false.
	 */
	public boolean checkConsistency() {
		// A single null switch makes the location inconsistent.
		Iterator it = this.outgoingSwitches.iterator();
		while(it.hasNext()) {
			Switch s = (Switch) it.next();
			if(s == null) return false;
		}
		if("".equals(this.name)) return false;
		return true;
	}

    /* Appends the outgoing edges of this location to a dot-graph and returns their targets */
    public Collection<Location> traverseDotGraph(StringBuffer sb) {
        Collection<Location> reachedLocations = new HashSet<Location>();
        Iterator it = this.outgoingSwitches.iterator();
		while(it.hasNext()) {
			Switch s = (Switch) it.next();
            // Every switch must have a target by now, or getTarget() is null and this throws.
            sb.append(this.name +" -> "+s.getTarget().getName()+" ");
            sb.append("[label = \"");
            sb.append(s.toStringWithNewLines());
            sb.append("\"];\n");
            reachedLocations.add(s.getTarget());
        }
        return reachedLocations;
    }
}
