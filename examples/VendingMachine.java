/*
 * Builds a two-location service state machine for a vending machine, checks and parses it, prints
 * it as a DOT graph, then steps it up to six times with input values from a Prolog tree solver
 * reached over a socket. Idle takes insert?(coins) to Ready while credit stays within 5, and Ready
 * takes vend! back to Idle for 2 credits. Each step picks the current location's first outgoing
 * switch, asks the solver for parameter values not yet used on that switch, checks the restriction
 * and applies the update. When a switch is not enabled, the state saved before the last step is
 * restored.
 */
import info.jaldato.testing.ssmsimulator.TreeSolverInterface;
import info.jaldato.testing.ssmsimulator.interpreter.MyNode;
import info.jaldato.testing.ssmsimulator.ssm.InstantiatedLocation;
import info.jaldato.testing.ssmsimulator.ssm.InstantiatedMessage;
import info.jaldato.testing.ssmsimulator.ssm.InteractionVariable;
import info.jaldato.testing.ssmsimulator.ssm.Location;
import info.jaldato.testing.ssmsimulator.ssm.LocationVariable;
import info.jaldato.testing.ssmsimulator.ssm.Message;
import info.jaldato.testing.ssmsimulator.ssm.MessageKind;
import info.jaldato.testing.ssmsimulator.ssm.Operation;
import info.jaldato.testing.ssmsimulator.ssm.OperationKind;
import info.jaldato.testing.ssmsimulator.ssm.Port;
import info.jaldato.testing.ssmsimulator.ssm.Service;
import info.jaldato.testing.ssmsimulator.ssm.ServiceStateMachine;
import info.jaldato.testing.ssmsimulator.ssm.Switch;
import info.jaldato.testing.ssmsimulator.ssm.Valuation;
import info.jaldato.testing.ssmsimulator.types.ST_PosInt;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A vending machine as an SSM, simulated for a few steps with input values from the solver.
 * Run from the project root while the solver listens on PORT:
 * java -cp target/classes examples/VendingMachine.java PORT
 */
public class VendingMachine {

    public static void main(String[] args) throws Exception {
        ServiceStateMachine ssm = new ServiceStateMachine();
        ST_PosInt posInt = new ST_PosInt();
        ssm.addType(posInt);
        // credit is the machine's state and starts at 0; coins is the one parameter of insert? and
        // gets new values at each step.
        ssm.addVariable(new LocationVariable("credit", posInt, new ST_PosIntInstance(0)));
        InteractionVariable coins = new InteractionVariable("coins", posInt);
        ssm.addVariable(coins);

        Port port = new Port("VendingPort");
        Service service = new Service("VendingService");
        service.addPort(port);
        ssm.addService(service);
        Operation insert = new Operation("insert", OperationKind.ONEWAY);
        Operation vend = new Operation("vend", OperationKind.NOTIFICATION);
        ssm.addOperation(insert);
        ssm.addOperation(vend);
        ArrayList<InteractionVariable> insertParameters = new ArrayList<InteractionVariable>();
        insertParameters.add(coins);
        Message insertMessage = new Message("insertRequest", MessageKind.INPUT, insert, port, insertParameters);
        Message vendMessage = new Message("vendNotification", MessageKind.OUTPUT, vend, port, new ArrayList<InteractionVariable>());
        ssm.addMessage(insertMessage);
        ssm.addMessage(vendMessage);

        Location idle = new Location("Idle");
        Location ready = new Location("Ready");
        // Worked case: from credit 0 with coins 3, the guard holds (0 + 3 <= 5) and credit becomes
        // 3, and vend! then leaves 1. With credit 4, only coins 1 fits.
        Switch insertSwitch = new Switch(ready, insertMessage, "coins > 0 && credit + coins <= 5", "credit = credit + coins");
        Switch vendSwitch = new Switch(idle, vendMessage, "credit >= 2", "credit = credit - 2");
        idle.addOutgoingSwitch(insertSwitch);
        ready.addOutgoingSwitch(vendSwitch);
        ssm.addLocation(idle);
        ssm.addLocation(ready);
        ssm.addSwitch(insertSwitch);
        ssm.addSwitch(vendSwitch);
        ssm.setCurrentLocation(idle);

        // checkConsistency answers 0 for a consistent machine and a negative code for each kind of
        // fault.
        if (ssm.checkConsistency() != 0) {
            throw new IllegalStateException("inconsistent SSM: " + ssm.checkConsistency());
        }
        // Parses each switch's restriction and update text; the evaluation and query generation in
        // the loop rely on this.
        ssm.attachParsersToSwitches();
        System.out.print(ssm.asDotDigraph());

        TreeSolverInterface solver = new TreeSolverInterface(new Socket("127.0.0.1", Integer.parseInt(args[0])), Logger.getLogger("VendingMachine"));
        // The state before the last step, to go back to when the machine gets stuck.
        InstantiatedLocation before = null;
        for (int step = 1; step <= 6; step++) {
            InstantiatedLocation now = ssm.getInstantiatedLocation();
            // The update mapping changes variable values in place, so the valuation is cloned
            // here. Without the copy, the saved state would follow every later change, and
            // restoring it would undo nothing.
            now = new InstantiatedLocation(now.getLocation(), now.getValuation().clone());
            // Each location here has exactly one outgoing switch, so the first one is the only
            // choice.
            Switch sw = ssm.getCurrentLocation().getOutgoingSwitches().iterator().next();
            Valuation values = new Valuation();
            // vend! has no parameters, so the solver is asked only for insert?.
            if (!sw.getMessage().getType().isEmpty()) {
                String query = sw.generatePrologQuery();
                // generatePrologQuery sets MyNode.prologVarCounter and prologVartab. Passing the
                // found solutions makes the solver answer a value set not yet used on this switch,
                // counted across all steps.
                Hashtable<String, Integer> solution = solver.askSolverAlwaysNew(MyNode.prologVarCounter, query, sw.getFoundSolutions());
                // null means the solver has no further values, which ends the run.
                if (solution == null) {
                    System.out.println("step " + step + ": no new values for " + sw.getMessage());
                    break;
                }
                sw.addSolution(solution);
                // prologVartab maps each interaction variable name to its Prolog variable, and
                // that variable's solved integer becomes the value.
                for (Map.Entry<String, String> name : MyNode.prologVartab.entrySet()) {
                    values.addSingleValuation(name.getKey(), new ST_PosIntInstance(solution.get(name.getValue())));
                }
                ssm.setInteractionVariables(values);
            }
            // For vend! no solver is involved, so the guard depends on credit alone. At Ready with
            // credit 1 it fails, and the machine returns to the saved Idle state.
            if (!sw.evaluateSwitchRestriction()) {
                ssm.setInstantiatedLocation(before);
                System.out.println("step " + step + ": " + sw.getMessage() + " is not enabled, back to "
                        + before.getLocation() + " with " + before.getValuation());
                continue;
            }
            sw.executeUpdateMapping();
            ssm.setCurrentLocation(sw.getTarget());
            // Only after a successful step does the pre-step copy become the state to return to.
            before = now;
            System.out.println("step " + step + ": " + new InstantiatedMessage(sw.getMessage(), values) + " -> "
                    + ssm.getCurrentLocation() + " with " + ssm.getInstantiatedLocation().getValuation());
        }
    }
}
