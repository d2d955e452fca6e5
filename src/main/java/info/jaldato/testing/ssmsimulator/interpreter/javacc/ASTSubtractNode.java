/*
 * Evaluates a subtraction (-) node. interpret pushes the left and then the right child's value
 * onto the shared stack and replaces the pair with their difference, giving a Double when either
 * operand is a Double. typeCheck derives the result code from the children, and getPrologQuery
 * emits a node_d(op_subtract, …) term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTSubtractNode extends SimpleNode
{

    public ASTSubtractNode(int id)
    {
        super(id);
    }

    public ASTSubtractNode(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();

        if (stack[top] instanceof Integer && stack[top - 1] instanceof Integer)
        {    
            // Pre-decrementing top before the right side is read makes stack[top] the left operand
            // and stack[top + 1] the right, so the result is left minus right. Children pushing 5
            // then 8 leave -3 one slot below the old top.
            stack[--top] = new Integer(
                              ((Integer)stack[top]).intValue() -
                              ((Integer)stack[top + 1]).intValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Double)
        { 
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() -
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Integer)
        { 
            // In this branch the left operand is the Integer and the right one is the Double, and
            // the result is a Double: 5 - 2.5 gives 2.5.
            stack[--top] = new Double(
                              ((Integer)stack[top]).intValue() -
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Integer && stack[top - 1] instanceof Double)
        {    
            stack[--top] = new Double(
                              ((Double)stack[top]).doubleValue() -
                              ((Integer)stack[top + 1]).intValue());
        }

    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();

        // Two 6 codes give 6, and 8 paired with 8 or with 6 in either order gives 8. Other pairs
        // throw. The code is also cached in the type field.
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
            throw new DumontParser.IllegalTypeException("You can only subtract (-) two Integers / Doubles.");
        }    
    }    
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        return("node_d(op_subtract," + jjtGetChild(0).getPrologQuery() + ',' + jjtGetChild(1).getPrologQuery() + ')');
    }    


}
