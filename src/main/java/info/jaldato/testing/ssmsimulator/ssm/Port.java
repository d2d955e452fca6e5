/*
 * A named port that creates its own quiescence message at construction.
 */
package info.jaldato.testing.ssmsimulator.ssm;

public class Port {
	private String name;
    private InstantiatedMessage myQuiescence;
	
	public Port(String name) {
		this.name = name;
        // The quiescence message points back at this port and has no valuation, so each port keeps
        // exactly one such message.
        this.myQuiescence = new InstantiatedMessage(Message.generateQuiescenceMessage(this), null);
	}

    public String getName() {
		return name;
	}

    public InstantiatedMessage getMyQuiescence() {
        return myQuiescence;
    }

    public String toString() {
        return "Port " +name;
    }

    public boolean checkConsistency() {
        if(!"".equals(name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ports match by name alone; Objects.equals lets two null names match.
     */
    public boolean equals(Port p) {
        if(java.util.Objects.equals(this.name, p.getName())) {
            return true;
        }
        return false;
    }
}
