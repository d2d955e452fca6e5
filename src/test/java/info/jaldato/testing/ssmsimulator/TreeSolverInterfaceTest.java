/*
 * Integration tests of TreeSolverInterface against a SWI-Prolog process running treesolver.pl. The
 * process is started once for the class on a free port, and one socket and interface are shared by
 * all tests. Each test feeds the solver's answers back into the switch restriction to check them.
 */
package info.jaldato.testing.ssmsimulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.jaldato.testing.ssmsimulator.interpreter.MyNode;
import info.jaldato.testing.ssmsimulator.ssm.Valuation;
import info.jaldato.testing.ssmsimulator.types.ST_Boolean;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs against the solver stand-in stubs/treesolver.pl, started on a free port. */
public class TreeSolverInterfaceTest {
    private static Process solver;
    private static Socket socket;
    private static TreeSolverInterface tsi;

    @BeforeAll
    public static void startSolver() throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS. The socket is closed at once so the Prolog
        // process can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        solver = new ProcessBuilder("swipl", "stubs/treesolver.pl", Integer.toString(port)).inheritIO().start();
        // The process needs time to open its port, so the connection is retried every 100 ms. The
        // last failure is rethrown after 100 retries, or as soon as the process has exited.
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (IOException e) {
                if (i == 100 || !solver.isAlive()) throw e;
                Thread.sleep(100);
            }
        }
        tsi = new TreeSolverInterface(socket, Logger.getLogger("test"));
    }

    @AfterAll
    public static void stopSolver() throws Exception {
        if (socket != null) socket.close();
        solver.destroy();
    }

    /**
     * prologVartab gives the Prolog variable for amount, and the solution holds that variable's
     * integer.
     */
    private static void receiveAmount(SsmFixture f, Hashtable<String, Integer> solution) {
        Valuation v = new Valuation();
        v.addSingleValuation("amount", new ST_PosIntInstance(solution.get(MyNode.prologVartab.get("amount"))));
        f.ssm.setInteractionVariables(v);
    }

    @Test
    public void findsInputsThatSatisfyTheRestrictionEachOnce() throws Exception {
        // With credit 6, amount must be 4 or 5. So exactly two solutions exist, and a third
        // request returns null.
        SsmFixture f = new SsmFixture("amount > 3 && amount < credit", "").attach();
        String query = f.sw.generatePrologQuery();
        Hashtable<String, Integer> first = tsi.askSolver(MyNode.prologVarCounter, query);
        receiveAmount(f, first);
        assertTrue(f.sw.evaluateSwitchRestriction());
        f.sw.addSolution(first);

        Hashtable<String, Integer> second = tsi.askSolverAlwaysNew(MyNode.prologVarCounter, query, f.sw.getFoundSolutions());
        receiveAmount(f, second);
        assertTrue(f.sw.evaluateSwitchRestriction());
        // X0 is amount, the only Prolog variable in this query.
        assertNotEquals(first.get("X0"), second.get("X0"));
        f.sw.addSolution(second);
        assertNull(tsi.askSolverAlwaysNew(MyNode.prologVarCounter, query, f.sw.getFoundSolutions()));
    }

    @Test
    public void keepsEnumerationAndBooleanInputsWithinTheirBounds() throws Exception {
        // choice is encoded as 0 for on and 1 for standby, and flag as 0 or 1. Of the four pairs,
        // only (on, false) fails the restriction.
        SsmFixture f = new SsmFixture("choice != on@Mode || flag", "").attach();
        String query = f.sw.generatePrologQuery();
        Hashtable<String, Integer> solution;
        while ((solution = tsi.askSolverAlwaysNew(MyNode.prologVarCounter, query, f.sw.getFoundSolutions())) != null) {
            Valuation v = new Valuation();
            v.addSingleValuation("choice", f.mode.instanceFromNumber(solution.get(MyNode.prologVartab.get("choice"))));
            v.addSingleValuation("flag", ST_Boolean.instanceFromNumber(solution.get(MyNode.prologVartab.get("flag"))));
            f.ssm.setInteractionVariables(v);
            assertTrue(f.sw.evaluateSwitchRestriction());
            f.sw.addSolution(solution);
        }
        // (on, true), (standby, false) and (standby, true).
        assertEquals(3, f.sw.getFoundSolutions().size());
    }

    @Test
    public void answersNullForAnUnsatisfiableRestriction() throws Exception {
        // No amount is above 3 and below 2, so askSolver returns null.
        SsmFixture f = new SsmFixture("amount > 3 && amount < 2", "").attach();
        assertNull(tsi.askSolver(MyNode.prologVarCounter, f.sw.generatePrologQuery()));
    }
}
