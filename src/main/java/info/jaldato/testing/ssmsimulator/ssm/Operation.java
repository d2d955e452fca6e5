/*
 * Describes an operation by a name and an OperationKind. Two operations count as equal when both
 * name and kind are equal, and the hash code uses the same two fields, so a HashSet holds at most
 * one operation per name and kind.
 */
package info.jaldato.testing.ssmsimulator.ssm;

public class Operation {
	private String name;
	private OperationKind kind;
	
	public Operation(String name, OperationKind kind) {
		this.name = name;
		this.kind = kind;
	}
	
	public String getName() {
		return name;
	}

	public OperationKind getKind() {
		return kind;
	}

    /**
     * Passes when the name is not the empty string and a kind is set.
     */
    public boolean checkConsistency() {
        if(!"".equals(name) && kind != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a name "op" and kind ONEWAY this yields "op(ONEWAY)"; with a null kind no branch
     * appends, giving "op()".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(name + '(');
        if(this.kind == OperationKind.NOTIFICATION) sb.append("NOTIFICATION");
        if(this.kind == OperationKind.ONEWAY) sb.append("ONEWAY");
        if(this.kind == OperationKind.REQUESTRESPONSE) sb.append("REQUESTRESPONSE");
        if(this.kind == OperationKind.SOLICITRESPONSE) sb.append("SOLICITRESPONSE");
        sb.append(')');
        return sb.toString();
    }

    /**
     * Two operations match when both name and kind are equal; anything that is not an operation
     * never matches.
     */
    public boolean equals(Object o) {
        if(!(o instanceof Operation)) return false;
        Operation op = (Operation) o;
        // Objects.equals also treats two null names as equal, so no NullPointerException is thrown
        // here.
        if(java.util.Objects.equals(this.name, op.getName()) && this.kind == op.getKind()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return java.util.Objects.hash(name, kind);
    }
}
