/*
 * Evaluates a remainder (%) node. interpret runs both children, which leave their values on the
 * shared operand stack, and folds the top two entries into one result. typeCheck derives a result
 * type code from the children's codes. getPrologQuery renders the subtree as a node_d(op_rem, …)
 * term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTModNode extends SimpleNode
{

    public ASTModNode(int id)
    {
        super(id);
    }

    public ASTModNode(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();

        if (stack[top] instanceof Integer && stack[top - 1] instanceof Integer)
        {    
            // Java evaluates the target stack[--top] before the right-hand side, so afterwards
            // stack[top] holds the left operand and stack[top + 1] the right. Children pushing 7
            // then 3 leave 7 % 3 = 1 one slot below the old top. An Integer divisor of 0 throws
            // ArithmeticException, while a Double remainder by zero gives NaN.
            stack[--top] = new Integer(
                              ((Integer)stack[top]).intValue() %
                              ((Integer)stack[top + 1]).intValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Double)
        { 
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() %
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Integer)
        { 
            stack[--top] = new Double(
                              ((Integer)stack[top]).intValue() %
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Integer && stack[top - 1] instanceof Double)
        {    
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() %
                              ((Integer)stack[top + 1]).intValue());
        }
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();

        // Two 6 codes give 6, and 8 paired with 8 or with 6 in either order gives 8. Any other
        // pair throws. The chosen code is stored in the type field as well as returned.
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
            throw new DumontParser.IllegalTypeException("You can only mod (%) two Integers or two Doubles.");
        }    
    }

    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        return("node_d(op_rem," + jjtGetChild(0).getPrologQuery() + ',' + jjtGetChild(1).getPrologQuery() + ')');
    }    

}
