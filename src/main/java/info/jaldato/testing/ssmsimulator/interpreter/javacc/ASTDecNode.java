/*
 * Decrement node. interpret evaluates its single child and lowers the value left on top of the
 * stack by one, and typeCheck accepts only code 6. getPrologQuery always raises RuntimeViolation,
 * so no expression containing a decrement can be turned into a solver query.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTDecNode extends SimpleNode {
    
    public ASTDecNode(int id) {
        super(id);
    }
    
    public ASTDecNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() throws DumontParser.RuntimeViolation {
        
        jjtGetChild(0).interpret();
        // The top entry is replaced in place rather than popped, so the stack height stays as the
        // child left it; 5 becomes 4.
        if (stack[top] instanceof Integer) {
            stack[top] = new Integer(((Integer)stack[top]).intValue() - 1);
        }
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        int type0 = jjtGetChild(0).typeCheck();
        
        if (type0 == 6) {
            type = 6;
            return 6;
        } else {
            throw new DumontParser.IllegalTypeException("You can only decrement (--) an Integer.");
        }
    }
    
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        throw new DumontParser.RuntimeViolation("Decrement not supported by the solver.");
    }

}
