/*
 * Holds one service state machine as sets of types, variables, operations, messages, locations,
 * switches and services, plus the current location. checkConsistency must return 0 before
 * attachParsersToSwitches builds a restriction parser and an update-mapping parser for each
 * switch. getInstantiatedLocation and setInstantiatedLocation save and restore the current
 * location together with the values of all location variables. asDotDigraph writes the graph
 * reachable from the current location in the dot format.
 */
package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.interpreter.javacc.DumontParser;
import info.jaldato.testing.ssmsimulator.interpreter.javacc.ParseException;
import info.jaldato.testing.ssmsimulator.interpreter.javacc.TokenMgrError;
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.Enumeration;
import info.jaldato.testing.ssmsimulator.types.SimpleType;
import info.jaldato.testing.ssmsimulator.types.Type;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//####################################
//############ ServiceStateMachine ##########
//####################################

/**
 * The <i>ServiceStateMachine</i> class represents the behaviour of a service
 * as a graph of locations and switches, together with its types, variables,
 * operations, messages and services. It keeps track of the current location.
 *
 */
public class ServiceStateMachine {
	
	private String wsdlURLString;
	private String namespace;
	/**
	 * The add methods fill these sets, and the getters return the same live sets, so changes made
	 * through a returned set change the machine itself.
	 */
	private HashSet<Type> ssmTypes = new HashSet<Type>();
	private HashSet<Variable> vars = new HashSet<Variable>();
	private HashSet<Operation> operations = new HashSet<Operation>();
	private HashSet<Message> messages = new HashSet<Message>();
	private HashSet<Location> locations = new HashSet<Location>();
	private HashSet<Switch> switches = new HashSet<Switch>();
    private HashSet<Service> services = new HashSet<Service>();

    //Contains the current location
	private Location currentLocation = null;

   // ===================================================================

    //######################
	//#### Getter/Setter ####
	//######################
	public void addType(Type t) {
		this.ssmTypes.add(t);
	}

	public HashSet<Type> getTypes() {
		return this.ssmTypes;
	}

    public void addVariable(Variable v) {
		this.vars.add(v);
	}

	public HashSet<Variable> getVariables() {
		return this.vars;
	}

    public void addOperation(Operation op) {
		this.operations.add(op);
	}

    public void addService(Service s) {
        this.services.add(s);
    }

    public HashSet<Service> getServices() {
        return this.services;
    }

    public void addMessage(Message m) {
		this.messages.add(m);
	}

	public HashSet<Message> getMessages() {
		return this.messages;
	}

    public void addLocation(Location l) {
        this.locations.add(l);
    }

    public HashSet<Location> getLocations() {
        return this.locations;
    }

    public void addSwitch(Switch s) {
        this.switches.add(s);
    }

    public HashSet<Switch> getSwitches() {
        return this.switches;
    }

	public void setCurrentLocation(Location loc) {
		this.currentLocation = loc;
	}

	public Location getCurrentLocation() {
		return this.currentLocation;
	}
	
	public void setWSDLUrlString(String s) {
		this.wsdlURLString = s;
	}

	public String getWSDLUrlString() {
		return this.wsdlURLString;
	}

    public void setNamespace(String s) {
		this.namespace = s;
	}

	public String getNamespace() {
		return this.namespace;
	}

	// =========================================================================

	//##################################################################
	//#### Generate the Parsers for the Switch Restrictions and Mappings ####
	//##################################################################
	public void attachParsersToSwitches() throws  DumontParser.IllegalTypeException, SwitchParseException, NonConsistentSSMException {
        // Refuses to build parsers unless every part of the model passes checkConsistency.
        if(this.checkConsistency() != 0) throw new NonConsistentSSMException("Sorry, you can only attach parsers to a consistent SSM!");
		DumontParser um_parser;
		DumontParser sr_parser;
		Iterator it = switches.iterator();
		while(it.hasNext()) {
			Switch sw = (Switch) it.next();
			// Reset for each switch, so the error message below refers to the switch that failed.
			sr_parser = null;
			um_parser = null;
			try {
			// The restriction is parsed first; if it fails, sr_parser stays null.
			sr_parser = makeParser(sw.getSwitchRestriction(), 0, sw);
			um_parser = makeParser(sw.getUpdateMapping(),1,sw);
			} catch(TokenMgrError tme) {
                // A null sr_parser means the restriction failed, so the message quotes it;
                // otherwise the update mapping failed and is quoted instead.
                throw new SwitchParseException("Parse error: "+(sr_parser == null ? sw.getSwitchRestriction() : sw.getUpdateMapping())+"\n"+tme.getMessage());
            }
            catch(ParseException ex) {
                throw new SwitchParseException("Parse error: "+(sr_parser == null ? sw.getSwitchRestriction() : sw.getUpdateMapping())+"\n"+ex.getMessage());
            }
			// Reached only when both parsers were built, so this call never gives a switch just
			// one of its parsers.
			sw.attachSRParser(sr_parser);
			sw.attachUMParser(um_parser);			
		}
    }
	
	/**
	 * Parses the string, hands the parser the machine's variables, the switch and this machine,
	 * and only then runs the type check, so any type error comes from a fully set-up parser.
	 */
	public  DumontParser makeParser(String s, int kind, Switch sw) throws ParseException, DumontParser.IllegalTypeException {
		 DumontParser parser = new DumontParser(new StringReader(s));
		 // Kind 0 parses a switch restriction; any other value parses an update mapping.
		 if(kind == 0) parser.SwitchRestriction(); else parser.UpdateMapping();
		 parser.setVariables(vars);
		 parser.setSwitch(sw);
		 parser.setSSM(this);
         parser.doTypeCheck();
		 return parser;
	}

    //##############################################
	//#### Instantiation and Re-Instantiation ####
	//##############################################
	
	public InstantiatedLocation getInstantiatedLocation() {
		// Records the current location with the instance of every location variable under its
		// name; interaction variables are left out.
		Valuation currentValuation = new Valuation();
		Iterator it = this.vars.iterator();
		while(it.hasNext()){
			Variable var = (Variable) it.next();
			if(var instanceof LocationVariable) {
				currentValuation.addSingleValuation(var.getName(), var.getInstance());
			}	
		}
		return new InstantiatedLocation(this.currentLocation, currentValuation);
	}
	
	public void setInstantiatedLocation(InstantiatedLocation il) {
		// Restores the location first, then writes the saved values back into the location
		// variables.
		this.currentLocation = il.getLocation();
		setLocationVariables(il.getValuation());
	}
	
	private void setLocationVariables(Valuation val) {
		Iterator it = this.vars.iterator();
		while(it.hasNext()){
			Variable var = (Variable) it.next();
			if(var instanceof LocationVariable) {
				// Hashtable.get returns null for an unknown name, so a location variable missing
				// from the valuation is set to null.
				var.setInstance(val.getSingleInstance(var.getName()));
			}	
		}
	}

	public void setInteractionVariables(Valuation val) {
		Iterator it = this.vars.iterator();
		while(it.hasNext()){
			Variable var = (Variable) it.next();
			if(var instanceof InteractionVariable ) {
				// As above, an interaction variable not named in the valuation is set to null.
				var.setInstance(val.getSingleInstance(var.getName()));
			}
		}
	}

    //################################
    //#### Consistency Checking ####
    //################################
    public int checkConsistency() {
        // Returns 0 when everything passes and otherwise the code of the first failure, checked in
        // this order: -1 no current location, -2 switch, -3 variable, -4 simple type or null type,
        // -5 enumeration, -6 complex type, -7 operation, -8 service or port, -9 location, -10
        // message.
        if(this.currentLocation == null) return -1;        
        Iterator it = this.switches.iterator();
        while(it.hasNext()) {
            Object o = it.next();
            if(o == null) return -2;
            if(! ((Switch) o).checkConsistency()) return -2;
        }
        it = this.vars.iterator();
        while(it.hasNext()) {
            Object o = it.next();
            if(o == null) return -3;
            if(!((Variable) o).checkConsistency()) return -3;
        }
        it = this.ssmTypes.iterator();
        while(it.hasNext()) {
             Object o = it.next();
             if(o == null) return -4;
             Type t = (Type) o;
             // A type that is none of the three checked classes is only tested for null.
             if(t instanceof SimpleType) {
                 if(! ((SimpleType) t).checkConsistency()) return -4;
             }
             if(t instanceof Enumeration) {
                 if(! ((Enumeration) t).checkConsistency()) return -5;
             }
             if(t instanceof ComplexType) {
                 if(! ((ComplexType) t).checkConsistency()) return -6;
             }
        }
        it = this.operations.iterator();
        while(it.hasNext()) {
             Object o = it.next();
             if(o == null) return -7;
             if(!((Operation) o).checkConsistency()) return -7;

        }
        it = this.services.iterator();
        while(it.hasNext()) {
             Object o = it.next();
             if(o == null) return -8;
             Service s = (Service) o;
             if(!s.checkConsistency())  return -8;
             // A null or empty-named port also fails with -8, the same code as its service.
             Iterator itt = s.getPorts().iterator();
             while(itt.hasNext()) {
                o = itt.next();
                if(o == null) return -8;
                Port p = (Port) o;
                if(!p.checkConsistency()) return -8;
             }

        }
        it = this.locations.iterator();
        while(it.hasNext()) {
             Object o = it.next();
             if(o == null) return -9;
             if(!((Location) o).checkConsistency()) return -9;

        }
        it = this.messages.iterator();
        while(it.hasNext()) {
            Object o = it.next();
            if(o == null) return -10;
            if(!((Message) o).checkConsistency()) return -10;
        }
        return 0;
    }

   //################################
    //#### Convenience Methods ####
  //################################


    public String toString() {
        // Each set is printed with its own toString, so the element order is not fixed.
        StringBuffer sb = new StringBuffer();
        sb.append("Namespace: "+this.namespace);
        sb.append('\n');
        sb.append("WSDL: "+this.wsdlURLString);
        sb.append('\n');
        sb.append("Services: "+this.services);
        sb.append('\n');
        sb.append("Current Location: "+this.currentLocation);
        sb.append('\n');
        sb.append("Locations: "+this.locations);
        sb.append('\n');
        sb.append("Messages: "+this.messages);
        sb.append('\n');
        sb.append("Operations: "+this.operations);
        sb.append('\n');
        sb.append("Types: "+this.ssmTypes);
        sb.append('\n');
        sb.append("Switches: "+this.switches);
        sb.append('\n');
        sb.append("Variables: "+this.vars);
        return sb.toString();
    }

    /**
     * Breadth-first walk starting at the current location, which must be set; each reached
     * location adds its outgoing edges to the buffer once.
     */
    public String asDotDigraph() {
        StringBuffer sb = new StringBuffer();
        sb.append("digraph SSM {\n");
        Set<Location> visitedLocations = new HashSet<Location>();
        List<Location> actualLocations = new ArrayList<Location>();
        visitedLocations.add(this.currentLocation);
        actualLocations.add(currentLocation);
        boolean notAllVisited = true;
        while(notAllVisited) {
            // Takes the oldest queued location, so locations are expanded in the order they were
            // found.
            Location loc = actualLocations.remove(0);
            for(Location reached : loc.traverseDotGraph(sb)) {
                // Set.add returns false for a location already seen, which keeps cycles from
                // queueing it again.
                if(visitedLocations.add(reached)) actualLocations.add(reached);
            }
            notAllVisited = !actualLocations.isEmpty();
        }
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * The constructors are package-private, so only code in this package can create these
     * exceptions.
     */
    public static class NonConsistentSSMException extends Exception {
        NonConsistentSSMException(String text) {
            super(text);
        }
    }

    public static class SwitchParseException extends Exception {
        SwitchParseException(String text) {
            super(text);
        }
    }
}
