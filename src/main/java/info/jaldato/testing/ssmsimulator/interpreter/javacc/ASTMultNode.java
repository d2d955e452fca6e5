/*
 * Computes a product (*) node. interpret evaluates the left child and then the right child onto
 * the shared operand stack. It then replaces the top two entries with their product, giving a
 * Double when either operand is a Double. typeCheck maps the children's type codes to a result
 * code, and getPrologQuery emits a node_d(op_mult, …) term built from the children's queries.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTMultNode extends SimpleNode
{

    public ASTMultNode(int id)
    {
        super(id);
    }

    public ASTMultNode(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();

        if (stack[top] instanceof Integer && stack[top - 1] instanceof Integer)
        {    
            // top is decremented before the operands are read, so stack[top] is the left value and
            // stack[top + 1] the right, and the product lands one slot lower. Integer products
            // wrap on overflow: 65536 * 65536 gives 0.
            stack[--top] = new Integer(
                              ((Integer)stack[top]).intValue() *
                              ((Integer)stack[top + 1]).intValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Double)
        { 
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() *
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Integer)
        { 
            // Here the left operand, now at stack[top], is the Integer and the right one is the
            // Double. The int is widened to double before multiplying.
            stack[--top] = new Double(
                              ((Integer)stack[top]).intValue() *
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Integer && stack[top - 1] instanceof Double)
        {    
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() *
                              ((Integer)stack[top + 1]).intValue());
        }
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();

        // Codes 6 and 6 give 6, and 8 with 8 or with 6 in either order gives 8. Any other pair
        // throws. The result is also kept in the type field.
        if(type0 == 6 && type1 == 6)
        {
            type = 6;
            return type;
        } else if(type0 == 8 && type1 == 8)
        {
            type = 8;
            return type;
        } else if(type0 == 8 && type1 == 6)
        {
            type = 8;
            return type;
        } else if(type0 == 6 && type1 == 8)
        {
            type = 8;
            return type;
        } else
        {
            throw new DumontParser.IllegalTypeException("You can only multiply (*) two Integers or two Doubles.");
        }    
    }
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        return("node_d(op_mult," + jjtGetChild(0).getPrologQuery() + ',' + jjtGetChild(1).getPrologQuery() + ')');
    }

}
