/*
 * Pushes a string literal's text onto the operand stack, and encodes that text as a node_s Prolog
 * term through ST_String.instanceAsNumber.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.types.ST_String;
import info.jaldato.testing.ssmsimulator.types.ST_StringInstance;

public class ASTStringConstNode extends SimpleNode
{

    String val;

    public ASTStringConstNode(int id)
    {
        super(id);
    }

    public ASTStringConstNode(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret()
    {
        // Drops the first and last characters of val. A val holding "abc" with its quotes yields
        // abc, while a val shorter than two characters makes substring throw.
        String s = val.substring(1, val.length() - 1);
        stack[++top] = s;
    }

    /**
     * Returns the type field as it stands and computes nothing from val.
     */
    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        return type;
    }
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        String s = val.substring(1, val.length() - 1);
        return("node_s(" + ST_String.instanceAsNumber(new ST_StringInstance(s)) + ",empty)");
    }
}
