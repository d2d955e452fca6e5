/*
 * Division node. interpret evaluates both children and replaces their two stack values with the
 * quotient, and typeCheck accepts only codes 6 and 8 in any combination. getPrologQuery nests both
 * children's terms, dividend first, in an op_div term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTDivNode extends SimpleNode {
    
    public ASTDivNode(int id) {
        super(id);
    }
    
    public ASTDivNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() throws DumontParser.RuntimeViolation {
        
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();
        
        // As in the other binary nodes, --top runs first, so stack[top] is the dividend and
        // stack[top+1] the divisor. Two Integers use Java integer division, which truncates toward
        // zero (7 / 2 gives 3, -7 / 2 gives -3) and throws ArithmeticException on a zero divisor.
        // Any Double operand gives a Double quotient (7 / 2.0 gives 3.5), and division by zero
        // then yields infinity or NaN instead of an exception.
        if(stack[top] instanceof Integer && stack[top-1] instanceof Integer) {
            stack[--top] = new Integer(((Integer)stack[top]).intValue() / ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Double) {
            stack[--top] = new Double(((Double)stack[top]).doubleValue() / ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Integer) {
            stack[--top] = new Double(((Integer)stack[top]).intValue() / ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Integer && stack[top-1] instanceof Double) {
            stack[--top] = new Double(((Double)stack[top]).doubleValue() / ((Integer)stack[top+1]).intValue());
        }
    }
    
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();
        
        // Two 6s stay 6, and any pair that contains an 8 gives 8, the same rule as for addition.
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
        } else {
            throw new DumontParser.IllegalTypeException("You can only divide (/) two Integers / Doubles.");
        }
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        return ("node_d(op_div,"+jjtGetChild(0).getPrologQuery()+','+jjtGetChild(1).getPrologQuery()+')');
    }
    
}
