/*
 * Leaf node for a boolean literal. interpret pushes val onto the shared stack, typeCheck returns
 * the type already stored in the node, and getPrologQuery encodes true as 1 and false as 0 in a
 * node_s term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTBooleanConstNode extends SimpleNode {
    Boolean val;
    
    public ASTBooleanConstNode(int id) {
        super(id);
    }
    
    public ASTBooleanConstNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() {
        
        stack[++top] = new Boolean(val.booleanValue());
        
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        return type;
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        if (val.booleanValue()) {
            return "node_s(1,empty)";
        } else {
            return "node_s(0,empty)";
        }
    }

}
