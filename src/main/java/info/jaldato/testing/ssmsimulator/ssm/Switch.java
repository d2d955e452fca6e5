package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.interpreter.MyNode;
import info.jaldato.testing.ssmsimulator.interpreter.javacc.DumontParser;
import info.jaldato.testing.ssmsimulator.types.ST_String;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

//####################################
//############ Switch ##########
//####################################

/**
 * The <i>Switch</i> class represents an edge between locations, labelled with
 * a message, a switch restriction and an update mapping.
 *
 */
public class Switch {
	private Location target;
	private Message message;
	private String switchRestriction;
	private String updateMapping;
	private DumontParser srParser;
	private DumontParser umParser;
    /**
     * Solutions are keyed by variable name, and equal tables are stored once. A table must not
     * change after addSolution, because the set hashes on its content.
     */
    private Set<Hashtable<String, Integer>> foundSolutions = new HashSet<Hashtable<String, Integer>>();
    /** Save the number this switch has been visited during the analyses */
    private int visitedCount = 0;
    private boolean alwaysNewInputs = false;
    private boolean alwaysNewDeleteSolutions = false;

	public Switch(Location target, Message message,
			String switchRestriction, String updateMapping) {
		this.target = target;	
		this.message = message;
		this.switchRestriction = switchRestriction;
		this.updateMapping = updateMapping;
	}
	
	/** Without target; it has to be set later via setTarget */
	public Switch(Message message, String switchRestriction, String updateMapping) {
		this.target = null;
		this.message = message;
		this.switchRestriction = switchRestriction;
		this.updateMapping = updateMapping;
	}

    public void setAlwaysNewInputs(boolean b) {
        this.alwaysNewInputs = b;
    }

    public boolean getAlwaysNewInputs() {
        return this.alwaysNewInputs;
    }

    public void setAlwaysNewDeleteSolutions(boolean b) {
        this.alwaysNewDeleteSolutions = b;
    }

    public boolean getAlwaysNewDeleteSolutions() {
        return this.alwaysNewDeleteSolutions;
    }

    /** Called if the switch is visited.
     *
     */
    public void visited() {
        this.visitedCount++;
    }

    public int getVistedCount() {
        return this.visitedCount;
    }

    public Message getMessage() {
		return message;
	}
	
	public void setMessage(Message message) {
		this.message = message;
	}

	public String getSwitchRestriction() {
		return switchRestriction;
	}

	public void setSwitchRestriction(String switchRestriction) {
		this.switchRestriction = switchRestriction;
	}

	public Location getTarget() {
		return target;
	}

	public void setTarget(Location target) {
		this.target = target;
	}

	public String getUpdateMapping() {
		return updateMapping;
	}

	public void setUpdateMapping(String updateMapping) {
		this.updateMapping = updateMapping;
	}
	
	public String toString() {
        StringBuffer sb = new StringBuffer();
		sb.append(message.toString()+" ["+switchRestriction + "] "+updateMapping);
        return sb.toString();
	}

    /** Return this switch as String with escaped line breaks after each && and || of the restriction */
    public String toStringWithNewLines() {
        StringBuffer sb = new StringBuffer();
        String sr = switchRestriction;
        // The replacement yields a literal backslash-n, which dot reads as a line break inside the
        // label; "a&&b" becomes "a&&\nb".
        sr =  sr.replaceAll("&&","&&\\\\n");
        // "|" is a regex operator, so it is escaped to match "||" literally.
        sr =  sr.replaceAll("\\|\\|","||\\\\n");
        sb.append(message.toTypedString()+"\\n["+sr+"]\\n" + updateMapping);
        return sb.toString();
    }
    /**
     * Only target and message are required. The restriction and mapping strings are checked when
     * the parsers are attached.
     */
    public boolean checkConsistency() {
        if(this.target != null && this.message != null) {
            return true;
        } else {
            return false;
        }
    }
	
	//################################
	//#### Attaching Parsers
	//################################

	public void attachSRParser(DumontParser parser) {
		this.srParser = parser;
	}
	public void attachUMParser(DumontParser parser){
		this.umParser = parser;
	}
	//###############################
	//#### Parser Executions #####
	//###############################
	public void executeUpdateMapping() throws DumontParser.RuntimeViolation {
		// Assumes the shared MyNode stack was empty before. Each assignment takes its value off the
		// stack, so the next evaluation starts from an empty stack; a result left at index 0 is
		// discarded.
		umParser.interpretRootNode();
		if(MyNode.top == 0) { // a result was left on the stack
				MyNode.top--;
		} // result is irrelevant
	}

	/**
	 * Requires attachParsersToSwitches to have run, since srParser is null before then. The
	 * restriction leaves its result on top of the shared stack, and it is popped here; a
	 * non-Boolean result throws ClassCastException.
	 */
	public boolean evaluateSwitchRestriction() throws DumontParser.RuntimeViolation {
			srParser.interpretRootNode();
		return (Boolean)MyNode.stack[MyNode.top--];
		}

	/**
	 * The shared Prolog variable table, the counter and the string numbering are reset first. Each
	 * query then numbers its variables from 0, whatever earlier queries did.
	 */
	public  String generatePrologQuery() throws DumontParser.RuntimeViolation {
		MyNode.prologVartab.clear();
		MyNode.prologVarCounter = 0;
        //Reset the string instance numbering
        ST_String.resetInstanceNumberHandling();
		return srParser.generatePrologQuery();
	}

    public void addSolution(Hashtable<String, Integer> sol) {
        this.foundSolutions.add(sol);
    }

    public Set<Hashtable<String,Integer>> getFoundSolutions() {
        return this.foundSolutions;
    }

    public void clearFoundSolutions() {
        this.foundSolutions.clear();
    }
}
