/*
 * Equality node. interpret compares the two values its children push and replaces them with a
 * Boolean, and getPrologQuery emits an op_eq term. typeCheck accepts only matching kinds (codes 6
 * and 8 may mix) and always yields 7. Booleans, Integers, Strings and enumeration values are
 * compared exactly, while any Double is first rounded to two decimals.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.types.EnumerationInstance;

public class ASTEQNode extends SimpleNode {
    
    public ASTEQNode(int id) {
        super(id);
    }
    
    public ASTEQNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() throws DumontParser.RuntimeViolation {
        
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();
        
        // Prints each compared pair to standard output on every evaluation.
        System.out.println("ASTEQNode COMPARES: "+stack[top]+" and "+stack[top-1]);
        if (stack[top] instanceof Boolean && stack[top-1] instanceof Boolean) {
            stack[--top] = new Boolean(((Boolean)stack[top]).booleanValue() == ((Boolean)stack[top+1]).booleanValue());
        } else if(stack[top] instanceof Integer && stack[top-1] instanceof Integer) {
            stack[--top] = new Boolean(((Integer)stack[top]).intValue() == ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Integer) {
            // Mixed comparisons round only the Double side: 3 equals 3.004, because 300.4 rounds
            // to 300, but 3 does not equal 3.006.
            stack[--top] = new Boolean(((Integer)stack[top]).intValue() == roundDouble(((Double)stack[top+1]).doubleValue()));
        } else if (stack[top] instanceof Integer && stack[top-1] instanceof Double) {
            stack[--top] = new Boolean(roundDouble(((Double)stack[top]).doubleValue()) == ((Integer)stack[top+1]).intValue());
        } else if (stack[top] instanceof Double && stack[top-1] instanceof Double) {
            // Two Doubles are equal when both round to the same hundredth; 1.231 and 1.234 both
            // become 1.23.
            stack[--top] = new Boolean(roundDouble(((Double)stack[top]).doubleValue()) == roundDouble(((Double)stack[top+1]).doubleValue()));
        } else if (stack[top] instanceof String && stack[top-1] instanceof String) {
            // Strings are compared by content with equals, not by reference.
            stack[--top] = new Boolean(((String)stack[top]).equals(stack[top+1]));
        } else if (stack[top] instanceof EnumerationInstance && stack[top-1] instanceof EnumerationInstance) {
            // Two enumeration values match only when they come from the very same Enumeration
            // object and their string forms are equal.
            EnumerationInstance ei1 = (EnumerationInstance)stack[top-1];
            EnumerationInstance ei2 = (EnumerationInstance)stack[top];
            stack[--top] = new Boolean(ei1.getEnumeration() == ei2.getEnumeration() && ei1.toString().equals(ei2.toString()));
        }
    }
    

    public int typeCheck() throws DumontParser.IllegalTypeException {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();
        
        // Every accepted pair gives result code 7, whatever the operand codes are.
        if (type0 == 7 && type1 == 7) {
            type = 7;
            return 7;
        } else if (type0 == 6 && type1 == 6) {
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
        } else if (type0 == 9 && type1 == 9) {
            type = 7;
            return 7;
        } else if (type0 == 10 && type1 == 10) {
            type = 7;
            return 7;
        } else {
            throw new DumontParser.IllegalTypeException("You can only compare (==) two Integers / Doubles, two Strings, two Booleans or two Enumeration instances.");
        }
    }
    
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        return ("node_d(op_eq,"+jjtGetChild(0).getPrologQuery()+','+jjtGetChild(1).getPrologQuery()+')');
    }
    
    // Rounds to two decimal places.
    private double roundDouble(double d) {
        // Scales by 100, rounds half up to a long and scales back: 1.236 gives 123.6, which rounds
        // to 124 and is returned as 1.24.
        return Math.round(d*100)/100.0;
    }

}
