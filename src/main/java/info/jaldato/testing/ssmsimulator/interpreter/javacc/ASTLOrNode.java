/*
 * Logical OR node with short-circuit evaluation on the shared stack; typeCheck requires both
 * children to have code 7 (Boolean), and the solver form is node_d(op_or, left, right).
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

  public class ASTLOrNode extends SimpleNode {
    public ASTLOrNode(int id) {
      super(id);
    }

    public ASTLOrNode(DumontParser p, int id) {
      super(p, id);
    }

    @Override
    public void interpret() throws DumontParser.RuntimeViolation {
      jjtGetChild(0).interpret();
      // If the left operand is true the right child is never evaluated, and the true result stays
      // in the left operand's slot.
      if ( (Boolean)stack[top] == true ) {
	stack[top] = new Boolean(true);
	return;
      }
      jjtGetChild(1).interpret();
      // Pops the right operand so the combined result replaces the left one, leaving one new slot
      // in total.
      --top;
      stack[top] = new Boolean(((Boolean)stack[top]).booleanValue() || 
			       ((Boolean)stack[top+1]).booleanValue());
    }

  @Override
  public int typeCheck() throws DumontParser.IllegalTypeException {
    int type0 = jjtGetChild(0).typeCheck();

    int type1 = jjtGetChild(1).typeCheck();

    // 7 denotes Boolean
    if ( type0 == 7 && type1 == 7 ) {
      type = 7;
      return type;
    } else 
    throw new DumontParser.IllegalTypeException("A logical \"||\" demands two Booleans.");
  }

  @Override
  public String getPrologQuery() throws DumontParser.RuntimeViolation {
    return "node_d(op_or,"+jjtGetChild(0).getPrologQuery()+
      ','+jjtGetChild(1).getPrologQuery()+')';
  }

}
