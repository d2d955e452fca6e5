package info.jaldato.testing.ssmsimulator.interpreter;

import info.jaldato.testing.ssmsimulator.interpreter.javacc.DumontParser;

import java.util.Hashtable;

/**
 * The base class for all interpreter nodes; contains stuff to support
 * the interpretation process.
 */

public class MyNode {

    /**
     * Evaluation stack shared by all nodes. A leaf pushes one value, and a binary node pops two
     * and pushes one. A depth beyond 1024 throws ArrayIndexOutOfBoundsException.
     */
    public static Object stack[] = new Object[1024];
    /**
     * -1 means empty. The field is static, so the state carries across every run in the JVM.
     */
    public static int top = -1;
    public int type;
    
    // Hashtable to store the unified variables of the SSM and their connected
    // symbolic Prolog variables.
    public static Hashtable<String, String> prologVartab = new Hashtable<String, String>();
    // The total number of Prolog variables used.
    public static int prologVarCounter = 0;
    /**
     * Returns the next available Prolog variable (an uppercase 'X'
     * plus a running number).
     * @return The variable name as a string.
     */
    public static String getNextPrologVarName() {
        // Post-increment means the first call returns "X0" and leaves the counter at 1, so the
        // counter equals the number of names handed out since it was last set.
        return 'X'+Integer.toString(prologVarCounter++);
    }
    //===========================================================
    //   E V A L U A T I O N    (interpretation)
    //===========================================================
    
    public void interpret() throws DumontParser.RuntimeViolation {
        // Subclasses override these; a node that doesn't throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
    
    //===========================================================
    //   T Y P E   C H E C K I N G
    //===========================================================
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        throw new UnsupportedOperationException();
    }

    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        throw new UnsupportedOperationException();
    }
    
}
