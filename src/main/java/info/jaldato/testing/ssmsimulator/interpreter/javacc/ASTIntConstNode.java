/*
 * Integer literal node: interpret pushes val as an Integer, getPrologQuery renders it as
 * node_s(val,empty), and typeCheck returns the code already held in the inherited type field.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public class ASTIntConstNode extends SimpleNode {
  int val;

  public ASTIntConstNode(int id) {
    super(id);
  }

  public ASTIntConstNode(DumontParser p, int id) {
    super(p, id);
  }

  @Override
  public void interpret() { 
    stack[++top]=new Integer(val);
  }

  @Override
  public int typeCheck() throws DumontParser.IllegalTypeException {
    return type;
  }

  @Override
  public String getPrologQuery() throws DumontParser.RuntimeViolation {
    return "node_s(" + Integer.toString(val) + ",empty)";
  }
}
