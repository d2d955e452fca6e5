/*
 * Runs its children one after another as a single update and type-checks all of them. It refuses
 * to be translated into a Prolog query.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTUpdateMapping extends SimpleNode
{

    public ASTUpdateMapping(int id)
    {
        super(id);
    }

    public ASTUpdateMapping(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
        int k = jjtGetNumChildren();
        for (int i = 0; i < k; i++)
        {
            jjtGetChild(i).interpret();
        }
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int k = jjtGetNumChildren();
        for (int i = 0; i < k; i++)
        {
            jjtGetChild(i).typeCheck();
        }
        // The children's codes are discarded and -1 is returned. A child's IllegalTypeException is
        // the only way this check reports a failure.
        return -1;
    }
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        // This method always throws, so callers must not request a Prolog query for this node.
        throw new DumontParser.RuntimeViolation("A prolog query was tried to be generated for an update mapping!");
    }

}
