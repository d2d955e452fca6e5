/*
 * Increment node: evaluates its single child and replaces the top of the shared stack with that
 * Integer plus one; typeCheck admits only Integer operands (code 6), and the solver translation
 * always throws.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTIncNode extends SimpleNode {
  public ASTIncNode(int id) {
    super(id);
  }

  public ASTIncNode(DumontParser p, int id) {
    super(p, id);
  }

  @Override
  public void interpret() throws DumontParser.RuntimeViolation {
    // The child leaves its value in the top slot, which is overwritten in place, so the stack
    // depth is unchanged; e.g. 4 becomes 5.
    jjtGetChild(0).interpret();

    //Integer
    if ( stack[top] instanceof Integer ) 
      stack[top] = new Integer(((Integer)stack[top]).intValue()+1);
  }

  @Override
  public int typeCheck() throws DumontParser.IllegalTypeException {
    int type0 = jjtGetChild(0).typeCheck();

    // 6 denotes Integer
    if ( type0 == 6 ) {
      type = 6;
      return type;
    } else 
    throw new DumontParser.IllegalTypeException("You can only increment (++) an Integer.");
  }

  @Override
  public String getPrologQuery() throws DumontParser.RuntimeViolation {
    throw new DumontParser.RuntimeViolation("Increment not supported by the solver.");
  }
}
