package info.jaldato.testing.ssmsimulator.ssm;

public class Operation {
	private String name;
	private OperationKind kind;
	
	/**
	 * Kind must be non-null for checkConsistency to pass.
	 */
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

    public boolean checkConsistency() {
        if(name != "" && kind != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Renders as name(KIND).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(name + '(');
        if(this.kind == OperationKind.NOTIFICATION) sb.append("NOTIFICATON");
        if(this.kind == OperationKind.ONEWAY) sb.append("ONEWAY");
        if(this.kind == OperationKind.REQUESTRESPONSE) sb.append("REQUESTRESPONSE");
        if(this.kind == OperationKind.SOLICITRESPONSE) sb.append("SOLICITRESPONSE");
        sb.append(')');
        return sb.toString();
    }

    /**
     * Two operations match when both name and kind are equal; op must not be null.
     */
    public boolean equals(Operation op) {
        if(this.name.equals(op.getName()) && this.kind == op.getKind()) {
            return true;
        }
        return false;
    }
}
