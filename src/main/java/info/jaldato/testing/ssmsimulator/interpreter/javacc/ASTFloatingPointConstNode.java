/*
 * Leaf node for a floating-point literal. interpret pushes val as a Double, and typeCheck returns
 * the stored type. getPrologQuery first checks that the constant fits the solver's pseudo-double
 * format, then encodes it as a flat integer.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDouble;
import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDoubleInstance;

public class ASTFloatingPointConstNode extends SimpleNode {
    double val;
    
    public ASTFloatingPointConstNode(int id) {
        super(id);
    }
    
    public ASTFloatingPointConstNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() {
        
        stack[++top] = new Double(val);
        
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        return type;
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        if (val < 0) {
            throw new DumontParser.RuntimeViolation("Negative (pseudo) double constants are not supported by the solver: " + val);
        }

        // Check that the digits after the point fit the post point length.
        String s = Double.toString(val);
        // Double.toString gives the shortest decimal form, and stripping trailing zeros leaves the
        // real number of decimals. 3.0 has scale 0 and 1.25 has scale 2, so 1.25 is rejected when
        // postPointLength is 1.
        if (new java.math.BigDecimal(s).stripTrailingZeros().scale() > ST_PseudoPosDouble.postPointLength) {
            throw new DumontParser.RuntimeViolation("(Pseudo) double constant " + val + " does not match the post point length " + ST_PseudoPosDouble.postPointLength);
        }

        ST_PseudoPosDoubleInstance i = new ST_PseudoPosDoubleInstance(val);
        return ("node_s("+i.asFlatInteger()+",empty)");
    }

}
