/*
 * Less-than node: both children are evaluated onto the shared stack and replaced by one Boolean,
 * with Integer and Double operands mixed freely; typeCheck gives code 7 for any pair of codes 6
 * and 8, and the solver form is node_d(op_ls, left, right).
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTLessNode extends SimpleNode {
  public ASTLessNode(int id) {
    super(id);
  }

  public ASTLessNode(DumontParser p, int id) {
    super(p, id);
  }

  @Override
  public void interpret() throws DumontParser.RuntimeViolation {
    // The left operand is pushed first, so it sits at top-1 and the right one at top.
    jjtGetChild(0).interpret();
    jjtGetChild(1).interpret();

    //Integer
    if ( (stack[top] instanceof Integer) &&
	 (stack[top-1] instanceof Integer) ) {
      //decrement stack pointer by one after operation
      --top;
      
      // In the branches below the index --top is evaluated before the right-hand side, so
      // stack[top] is again the left operand and stack[top+1] the right; e.g. Integer 2 under
      // Double 2.5 gives true.
      stack[top] = new Boolean(((Integer)stack[top]).intValue()<
			       ((Integer)stack[top+1]).intValue());
    }
    else
      //Double      
    if ( (stack[top] instanceof Double) &&
	 (stack[top-1] instanceof Double) ) 
      stack[--top] = new Boolean(((Double)stack[top]).doubleValue()<
				 ((Double)stack[top+1]).doubleValue());
    else
      //Integer Double Case
    if ( (stack[top] instanceof Double) &&
	 (stack[top-1] instanceof Integer) ) 
      stack[--top] = new Boolean(((Integer)stack[top]).intValue()<
			       ((Double)stack[top+1]).doubleValue());
    else 
      //Double Integer Case
    if ( (stack[top] instanceof Integer) &&
	 (stack[top-1] instanceof Double) ) 
      stack[--top] = new Boolean(((Double)stack[top]).doubleValue()<
			       ((Integer)stack[top+1]).intValue());

  }

  @Override
  public int typeCheck() throws DumontParser.IllegalTypeException {
    int type0 = jjtGetChild(0).typeCheck();
    int type1 = jjtGetChild(1).typeCheck();

    // 6 denotes Integer, 8 Double, 7 Boolean
    if ( type0 == 6 && type1 == 6 ) {
      type = 7;
      return type;
    } else 
    if ( type0 == 8 && type1 == 8 ) {
      type = 7;
      return type;
    } else 
    if ( type0 == 8 && type1 == 6 ) {
      type = 7;
      return type;
    } else 
    if ( type0 == 6 && type1 == 8 ) {
      type = 7;
      return type;
    } else 
    throw new DumontParser.IllegalTypeException("You can only compare (>) two Integers or two Doubles.");
  }

  @Override
  public String getPrologQuery() throws DumontParser.RuntimeViolation {
    return "node_d(op_ls,"+jjtGetChild(0).getPrologQuery()+
      ','+jjtGetChild(1).getPrologQuery()+')';
  }
}
