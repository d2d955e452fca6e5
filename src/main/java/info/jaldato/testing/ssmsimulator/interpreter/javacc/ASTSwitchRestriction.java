/*
 * Wraps a single expression as the root of a restriction. Interpretation and type checking
 * delegate straight to child 0, and the Prolog form wraps the child's term in tree(...).
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTSwitchRestriction extends SimpleNode
{  
    public ASTSwitchRestriction(int id)
    {
        super(id);
    }

    public ASTSwitchRestriction(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        jjtGetChild(0).interpret();
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        return jjtGetChild(0).typeCheck();
    }
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        return("tree(" + jjtGetChild(0).getPrologQuery() + ')');
    }
}
