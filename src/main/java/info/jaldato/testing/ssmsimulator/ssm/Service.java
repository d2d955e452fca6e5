/*
 * A named service that groups its ports in a HashSet. It passes its consistency check only with a
 * non-empty name and at least one port.
 */
package info.jaldato.testing.ssmsimulator.ssm;

import java.util.HashSet;

public class Service {
	private String name;
	/** This attribute contains all ports of this service */
	private HashSet<Port> ports;
	
	public Service(String name) {
		this.ports = new HashSet<Port>();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addPort(Port p) {
		this.ports.add(p);
	}
	
	public HashSet<Port> getPorts(){
		return this.ports;
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Output looks like "Service s" and a newline, then the port set printed by HashSet, for
        // example "[Port p]".
        sb.append("Service "+name+'\n');
        sb.append(this.ports);
        return sb.toString();
    }

    public boolean checkConsistency() {
        if(!"".equals(name) && ports.size() != 0 ) {
            return true;
        } else {
            return false;
        }
    }
}
