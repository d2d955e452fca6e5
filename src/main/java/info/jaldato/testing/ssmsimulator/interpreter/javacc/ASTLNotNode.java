/*
 * Logical NOT node: interpret negates the Boolean its child leaves on top of the shared stack,
 * typeCheck accepts only code 7, and the solver form wraps the child as node_s(op_not, child).
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTLNotNode extends SimpleNode {
  public ASTLNotNode(int id) {
    super(id);
  }

  public ASTLNotNode(DumontParser p, int id) {
    super(p, id);
  }

  @Override
  public void interpret() throws DumontParser.RuntimeViolation {
    jjtGetChild(0).interpret();
    // Overwrites the child's slot instead of pushing, so top is unchanged.
    stack[top] = new Boolean(!((Boolean)stack[top]).booleanValue());
  }

  @Override
  public int typeCheck() throws DumontParser.IllegalTypeException {
    int type0 = jjtGetChild(0).typeCheck();

    // 7 denotes Boolean
    if ( type0 == 7 ) {
      type = 7;
      return type;
    } else 
    throw new DumontParser.IllegalTypeException("A logical \"!\" demands a Boolean.");
  }

  @Override
  public String getPrologQuery() throws DumontParser.RuntimeViolation {
    return "node_s(op_not,"+jjtGetChild(0).getPrologQuery()+')';
  }
}
