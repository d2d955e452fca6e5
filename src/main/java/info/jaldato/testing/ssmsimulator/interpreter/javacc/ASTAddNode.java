/*
 * Evaluates, type-checks and translates a binary addition. interpret runs both children, which
 * leave their values on the shared static stack, then replaces those two entries with their sum.
 * typeCheck derives a result code from the children's codes and stores it in type. getPrologQuery
 * nests both children's terms in an op_add term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTAddNode extends SimpleNode {
    
    public ASTAddNode(int id) {
        super(id);
    }
    
    public ASTAddNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() throws DumontParser.RuntimeViolation {
        
        // The left child is evaluated first, so after both calls the left value sits at top-1 and
        // the right value at top.
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();
        
        // The index --top is evaluated before the right-hand side, so inside each expression
        // stack[top] is the left operand and stack[top+1] the right. The sum overwrites the left
        // slot and the stack shrinks by one. Example: left Integer 2 and right Double 3.5 take the
        // third branch and store Double 5.5.
        if(stack[top] instanceof Integer && stack[top-1] instanceof Integer) {
            stack[--top] = new Integer(((Integer)stack[top]).intValue() + ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Double) {
            stack[--top] = new Double(((Double)stack[top]).doubleValue() + ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Integer) {
            stack[--top] = new Double(((Integer)stack[top]).intValue() + ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Integer && stack[top-1] instanceof Double) {
            stack[--top] = new Double(((Double)stack[top]).doubleValue() + ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof String) {
            stack[--top] = new String(((String)stack[top]) + ((String)stack[top+1]));
        }
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();
        
        // Two 6s give 6, any mix of 6 and 8 gives 8, and two 9s give 9; every other pair is
        // rejected.
        if (type0 == 6 && type1 == 6) {
            type = 6;
            return 6;
        } else if (type0 == 8 && type1 == 8) {
            type = 8;
            return 8;
        } else if (type0 == 8 && type1 == 6) {
            type = 8;
            return 8;
        } else if (type0 == 6 && type1 == 8) {
            type = 8;
            return 8;
        } else if (type0 == 9 && type1 == 9) {
            type = 9;
            return 9;
        } else {
            throw new DumontParser.IllegalTypeException("You can only add (+) two Integers / Doubles or two Strings.");
        }
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        // The left child's term comes first, which keeps operand order for the solver. Any child
        // may itself throw RuntimeViolation, for example a decrement anywhere below.
        return ("node_d(op_add,"+jjtGetChild(0).getPrologQuery()+','+jjtGetChild(1).getPrologQuery()+')');
    }

}
