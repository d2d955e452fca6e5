/*
 * Evaluates an inequality (!=) node. interpret runs both children, which push their values onto
 * the shared operand stack, then replaces the two top entries with a Boolean that is true when
 * they differ. It compares Booleans, Integers and Doubles in any mix, Strings, and enumeration
 * instances, each by its own rule. typeCheck accepts only matching or mixed-numeric pairs of type
 * codes and reports 7 for every pair it accepts. getPrologQuery renders the subtree as a
 * node_d(op_neq, …) term.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.types.EnumerationInstance;

public class ASTNEQNode extends SimpleNode
{

    public ASTNEQNode(int id)
    {
        super(id);
    }

    public ASTNEQNode(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        jjtGetChild(0).interpret();
        jjtGetChild(1).interpret();

        if (stack[top] instanceof Boolean && stack[top - 1] instanceof Boolean)
        {    
            stack[--top] = new Boolean(
                              ((Boolean)stack[top]).booleanValue() !=
                              ((Boolean)stack[top + 1]).booleanValue());
        } else
        if (stack[top] instanceof Integer && stack[top - 1] instanceof Integer)
        {    
            stack[--top] = new Boolean(
                              ((Integer)stack[top]).intValue() != 
                              ((Integer)stack[top + 1]).intValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Integer)
        { 
            // A mixed pair is compared after the int is widened to double, so 2 != 2.0 yields
            // false.
            stack[--top] = new Boolean(
                              ((Integer)stack[top]).intValue() !=
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof Integer && stack[top - 1] instanceof Double)
        {    
            stack[--top] = new Boolean(
                              ((Double)stack[top]).doubleValue() !=
                              ((Integer)stack[top + 1]).intValue());
        } else
        if (stack[top] instanceof Double && stack[top - 1] instanceof Double)
        { 
            stack[--top] = new Boolean(
                              ((Double)stack[top]).doubleValue() !=
                              ((Double)stack[top + 1]).doubleValue());
        } else
        if (stack[top] instanceof String && stack[top - 1] instanceof String)
        { 
            // Strings are compared by content through equals, not by reference, so two separately
            // built strings with the same text yield false.
            stack[--top] = new Boolean(
                              !((String)stack[top]).equals(
                              stack[top + 1]));
        } else
        if (stack[top] instanceof EnumerationInstance && stack[top - 1] instanceof EnumerationInstance)
        { 
            // ei1 is read from the lower slot, the left operand, before top is decremented. Two
            // instances differ when they belong to different Enumeration objects by reference, or
            // when their toString texts differ. So same-named literals of distinct enumerations
            // count as unequal.
            EnumerationInstance ei1 = (EnumerationInstance)stack[top-1];
            EnumerationInstance ei2 = (EnumerationInstance)stack[top];
            stack[--top] = new Boolean(
                              ei1.getEnumeration() != ei2.getEnumeration() || !ei1.toString().equals(ei2.toString()));
        }
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();

        // Every accepted pair sets 7. Codes 6 and 8 may be mixed in either order, while 7, 9 and
        // 10 must match exactly. Any other pair throws IllegalTypeException.
        if(type0 == 7 && type1 == 7)
        {
            type = 7;
            return type;
        } else if(type0 == 6 && type1 == 6)
        {
            type = 7;
            return type;
        } else if(type0 == 8 && type1 == 8)
        {
            type = 7;
            return type;
        } else if(type0 == 8 && type1 == 6)
        {
            type = 7;
            return type;
        } else if(type0 == 6 && type1 == 8)
        {
            type = 7;
            return type;
        } else if(type0 == 9 && type1 == 9)
        {
            type = 7;
            return type;
        } else if(type0 == 10 && type1 == 10)
        {
            type = 7;
            return type;
        } else
        {
            throw new DumontParser.IllegalTypeException("You can only compare (!=) two Integers / Doubles, two Strings, two Booleans " +
            "or two Enumeration instances.");
        }   
    }
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        return("node_d(op_neq," + jjtGetChild(0).getPrologQuery() + ',' + jjtGetChild(1).getPrologQuery() + ')');
    }    

}
