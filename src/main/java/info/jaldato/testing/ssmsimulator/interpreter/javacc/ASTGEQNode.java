/*
 * Greater-or-equal node. interpret evaluates both children and replaces their two stack values
 * with a Boolean. typeCheck accepts only codes 6 and 8 in any combination and yields 7.
 * getPrologQuery wraps the children's terms in op_geq, left operand first.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTGEQNode extends SimpleNode {
    
    public ASTGEQNode(int id) {
        super(id);
    }
    
    public ASTGEQNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() throws DumontParser.RuntimeViolation {
        
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();
        
        // --top runs before the operands are read, so stack[top] is the left value and
        // stack[top+1] the right. In a mixed comparison the Integer is widened before comparing,
        // so 3 >= 2.5 is true and 2 >= 2.0 is true too. Unlike equality, Doubles are compared
        // exactly here, without rounding.
        if(stack[top] instanceof Integer && stack[top-1] instanceof Integer) {
            stack[--top] = new Boolean(((Integer)stack[top]).intValue() >= ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Double) {
            stack[--top] = new Boolean(((Double)stack[top]).doubleValue() >= ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Integer) {
            stack[--top] = new Boolean(((Integer)stack[top]).intValue() >= ((Double)stack[top+1]).doubleValue());
        } else if (stack[top] instanceof Integer && stack[top-1] instanceof Double) {
            stack[--top] = new Boolean(((Double)stack[top]).doubleValue() >= ((Integer)stack[top+1]).intValue());
        }
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();
        
        // Every accepted pair yields code 7, whether the operands were 6 or 8.
        if (type0 == 6 && type1 == 6) {
            type = 7;
            return 7;
        } else if (type0 == 8 && type1 == 8) {
            type = 7;
            return 7;
        } else if (type0 == 8 && type1 == 6) {
            type = 7;
            return 7;
        } else if (type0 == 6 && type1 == 8) {
            type = 7;
            return 7;
        } else {
            throw new DumontParser.IllegalTypeException("You can only compare (>=) two Integers / Doubles.");
        }
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {

        return ("node_d(op_geq,"+jjtGetChild(0).getPrologQuery()+','+jjtGetChild(1).getPrologQuery()+')');
    }

}
