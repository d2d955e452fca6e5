package info.jaldato.testing.ssmsimulator.ssm;

import java.util.ArrayList;
import java.util.Iterator;

//####################################
//############ Message ##########
//####################################

/**
 * The <i>Message</i> class represents a labelling on a switch which handles a message.
 * It conatains a name, the operation which the message is an IO of,
 * the kind of the message, the port the message belongs to,
 * and the type of the message. The message kind is UNOBSERVABLE for a non-observable switch.
 * <p>
 * It also provides methods to check the syntatic consistency of the message.
 * For unobservable messages there should be no name, no operation and no type.
 */
public class Message {
	private String name;
	private MessageKind kind;
	private Operation op;
	private Port port;
	private ArrayList<InteractionVariable> type;

    /** Special CTOR for the artificial quiesence messages */
    protected static Message generateQuiescenceMessage(Port p) {
        // Modelled as an output with no operation and no parameters, so checkConsistency returns
        // false for it.
        return new Message("quiescence", MessageKind.OUTPUT, null, p, null);
    }

    /** Special CTOR for unobservable messages on an Unobservable switch */
    public static Message generateUnobservableMessageForPort(Port p) {
        // Empty name, no operation and no parameters: the form the second branch of
        // checkConsistency accepts.
        return new Message("", MessageKind.UNOBSERVABLE, null, p, null);
    }
	
    public Message(String name, MessageKind kind, Operation op, Port port, ArrayList<InteractionVariable> type) {
		this.name = name;
		this.kind = kind;
		this.op = op;
		this.port = port;
		this.type = type;
	}

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MessageKind getKind() {
		return kind;
	}

	public void setKind(MessageKind kind) {
		this.kind = kind;
	}

	public Operation getOperation() {
		return op;
	}
	
	public Port getPort() {
		return port;
	}

	public ArrayList<InteractionVariable> getType() {
		return type;
	}
	
	/**
	 * Prints only the operation name plus "?" for input or "!" for output. The message name is
	 * left out, so a quiescence message, which has no operation, prints as "!" alone. Unobservable
	 * prints "(unobservable)".
	 */
	public String toString() {
        StringBuffer sb = new StringBuffer();
        if(this.op != null) {
            sb.append(op.getName());
        }
        if(this.kind == MessageKind.INPUT) {
            sb.append("?");
        } else if (this.kind == MessageKind.OUTPUT) {
            sb.append("!");
        } else {
            sb.append("(unobservable)");
        }
		return sb.toString();
	}

    /**
     * Appends parameters as <name:type,...>, for example op?<a:T1,b:T2>. Nothing is appended when
     * type is null, and an empty list gives "<>".
     */
    public String toTypedString() {
        StringBuffer sb = new StringBuffer();
        sb.append(toString());
        if(this.type != null) {
            sb.append('<');
            Iterator it = type.iterator();
            while(it.hasNext()) {
                InteractionVariable v = (InteractionVariable) it.next();
                sb.append(v.getName());
                sb.append(':');
                sb.append(v.getType());
                if(it.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append('>');
        }
        return sb.toString();
    }

    /**
     * Consistent either as a fully defined observable message or as an unobservable one where only
     * the port is set. Any mix of the two fails.
     */
    public boolean checkConsistency() {
        if(!"".equals(name) && kind != null && op != null && port != null && type != null) {
            return true;
        } else {
            if("".equals(name) && kind == MessageKind.UNOBSERVABLE && op == null && port != null && type == null) {
                return true;
            } else {
                return false;
            }
        }

    }
}
