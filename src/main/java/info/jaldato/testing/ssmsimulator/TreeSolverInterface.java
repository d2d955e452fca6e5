package info.jaldato.testing.ssmsimulator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Client for a solver reached over a socket. Each call writes one query line and reads one reply
 * line, so calls on one instance must not interleave.
 */
public class TreeSolverInterface {

    private Socket soc;
    
    private PrintWriter out = null;
    private BufferedReader in = null;

    public final static int MAXINTRANDOM = 10000;
    
    /**
     * Default constructor for the interface to the TreeSolver given a socket
     * for this interface.
     *
     * @param solverSocket The socket connecting to the solver thus having
     *      the TreeSolver up and running is assumed.
     * @param logger The logger.
     *
     * @throws IOException
     */
    public TreeSolverInterface(Socket solverSocket, Logger logger) throws IOException {
        this.soc = solverSocket;

        // Autoflush is on, so println sends the query at once. Without it, the readLine that
        // follows would wait for a reply to a query that was never sent.
        this.out = new PrintWriter(soc.getOutputStream(), true);
        this.in = new BufferedReader(new InputStreamReader(soc.getInputStream()));
    }

    public Hashtable<String, Integer> askSolver(int prologVarCounter, String query) throws IOException {
        // Send query.
        StringBuffer sb = new StringBuffer();
        // The request has the form "[[X0,...,Xn-1],query].", so with prologVarCounter 3 it starts
        // "[[X0,X1,X2]". X0 is listed even when the count is 0.
        sb.append("[[X0");
        for (int i=1; i<prologVarCounter; i++) {
            sb.append(",X");
            sb.append(Integer.toString(i));
        }
        sb.append("],");
        sb.append(query);
        sb.append("].");

        out.println(sb.toString());

        String solutionString  = in.readLine();
        
        // The reply is either "false" or a bracketed list of integers, one per variable, in order.
        if (solutionString.equals("false")) {
            return null; // no solution found
        } else {
            // Parse the solution string.
            Hashtable<String, Integer> solution = new Hashtable<String, Integer>();
            int index = 1; // omit opening bracket '['
            // Example: the reply "[3,17,0]" with 3 variables gives X0=3, X1=17 and X2=0. A value
            // that is not an integer makes parseInt throw NumberFormatException.
            for (int i=0; i<prologVarCounter; i++) {
                int nextComma = solutionString.indexOf(',', index);
                // The last value has no comma after it, so it ends at the closing bracket.
                if (nextComma == -1) {
                    nextComma = solutionString.indexOf(']', index);
                }
                String intString = solutionString.substring(index, nextComma);
                index = nextComma+1;

                // A char plus a String concatenates, giving the keys "X0", "X1" and so on,
                // matching the names in the request.
                String key = 'X' + Integer.toString(i);
                solution.put(key, Integer.parseInt(intString));
            }

            return solution;
        }
    }

    /**
     * Ask the solver for a solution that is different from all (given) solutions.
     * If no solution is given, the plain query is asked.
     *
     * @param prologVarCounter Number of the prolog variables.
     * @param query The query to the solver.
     * @param foundSolutions A set of already found solutions.
     * @return Just another solution.
     */
    public Hashtable askSolverAlwaysNew(int prologVarCounter, String query, Set<Hashtable<String, Integer>> foundSolutions) throws IOException {
        if (foundSolutions.size() == 0) {
            return askSolver(prologVarCounter, query);

        // build the new query
        } else {
            Object[] solutionArray = foundSolutions.toArray();
            String newQuery = generateSetSolutionConstraints(solutionArray, solutionArray.length);

            // Drops everything in query before its first '(' and puts the exclusions and that
            // remainder under one op_and inside tree(...).
            String finalQuery = "tree(node_d(op_and," + newQuery + ','  + query.substring(query.indexOf('(')) + "))";

            return askSolver(prologVarCounter, finalQuery);
        }
    }

    /**
     * Nests the exclusions of solutions[0..numberSolutions-1] in op_and nodes, with the last
     * solution outermost. numberSolutions must be at least 1. Two solutions give
     * node_d(op_and,C(s1),C(s0)).
     */
    private String generateSetSolutionConstraints(Object[] solutions, int numberSolutions) {
        // Base.
        if (numberSolutions == 1) {
            // The table is cloned because generateSolutionConstraints removes entries from its
            // argument. This keeps the tables in foundSolutions intact.
            return generateSolutionConstraints((Hashtable<String, Integer>) ((Hashtable<String,Integer>) solutions[0]).clone());

            // Recursive.
        } else {
            int solutionIndex = numberSolutions-1;
            String leftString = generateSolutionConstraints((Hashtable<String, Integer>) ((Hashtable<String,Integer>) solutions[solutionIndex]).clone());

            return "node_d(op_and," + leftString + ',' + generateSetSolutionConstraints(solutions, numberSolutions-1) + ')';
        }

    }

    /**
     * Generate the query part for a solution (disjunctions of inequations only).
     */
    private String generateSolutionConstraints(Hashtable<String, Integer> currentSolution) {
        // Base.
        int size = currentSolution.size();
        // Keys must run X0..X(size-1) without gaps. {X0=3, X1=5} gives
        // node_d(op_or,neq(X1,5),neq(X0,3)), which holds for every assignment except that one.
        if (size == 1) {
            return generateSingleVarSolutionConstraint(0, currentSolution.get("X0"));

            // Recursive.
        } else {
            int varIndex = size-1;
            String leftString = generateSingleVarSolutionConstraint(varIndex, currentSolution.get("X" + varIndex));
            // Removing the highest variable shrinks size, so the recursive call handles the next
            // one down.
            currentSolution.remove("X" + varIndex);

            return "node_d(op_or," + leftString + ',' + generateSolutionConstraints(currentSolution) + ')';
        }
    }

    /**
     * Example: variable 2 with value 7 gives node_d(op_neq,node_s(X2,empty),node_s(7,empty)).
     */
    private String generateSingleVarSolutionConstraint(int varnumber, int varvalue) {
        return "node_d(op_neq,node_s(X" + varnumber + ",empty),node_s(" + varvalue + ",empty))";
    }

}
