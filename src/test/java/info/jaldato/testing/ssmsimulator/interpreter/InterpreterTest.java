/*
 * Tests of the restriction and update interpreter, run through SsmFixture. They cover parsing at
 * attach time with its exception classes, evaluation of restrictions with short-circuiting, update
 * mappings with their range checks, solver query generation, and list and complex-variable access.
 * Several tests also check that MyNode.top is back at -1 once interpretation ends, whether it
 * succeeded or threw.
 */
package info.jaldato.testing.ssmsimulator.interpreter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.jaldato.testing.ssmsimulator.SsmFixture;
import info.jaldato.testing.ssmsimulator.interpreter.javacc.DumontParser;
import info.jaldato.testing.ssmsimulator.ssm.LocationVariable;
import info.jaldato.testing.ssmsimulator.ssm.ServiceStateMachine;
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.ComplexTypeInstance;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;
import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDouble;
import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDoubleInstance;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;
import info.jaldato.testing.ssmsimulator.types.TypedList;
import info.jaldato.testing.ssmsimulator.types.TypedListInstance;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

public class InterpreterTest {

    /**
     * Returns only the exception's class, so callers compare kinds of failure rather than
     * messages. assertThrows fails the test if attach succeeds.
     */
    private static Class<? extends Exception> attachFailure(String restriction, String mapping) {
        return assertThrows(Exception.class, () -> new SsmFixture(restriction, mapping).attach()).getClass();
    }

    @Test
    public void attachesWellFormedSwitchesAndRejectsEachKindOfFault() throws Exception {
        // A restriction that mixes negation, an enumeration literal and a double comparison
        // attaches, as does a mapping whose last statement ends in a semicolon.
        SsmFixture f = new SsmFixture("!(amount > 3) || choice == standby@Mode && 2.5 < price + 1", "credit = credit + 1; mode = on@Mode;");
        f.attach();
        new SsmFixture("queue.tail().size() == 2 && queue.head() > 0", "").attach();

        // Syntax faults give SwitchParseException: a missing operand, an unmatched parenthesis, an
        // unknown operator and an empty statement.
        assertEquals(ServiceStateMachine.SwitchParseException.class, attachFailure("credit >", ""));
        assertEquals(ServiceStateMachine.SwitchParseException.class, attachFailure("credit > 1 )", ""));
        assertEquals(ServiceStateMachine.SwitchParseException.class, attachFailure("credit # 1", ""));
        assertEquals(ServiceStateMachine.SwitchParseException.class, attachFailure("true", "credit = 1;;"));
        // Type faults give IllegalTypeException: adding a boolean, an unknown Mode literal, an
        // unknown variable, an unknown field, and assigning a boolean to a positive integer.
        assertEquals(DumontParser.IllegalTypeException.class, attachFailure("credit + true > 1", ""));
        assertEquals(DumontParser.IllegalTypeException.class, attachFailure("mode == off@Mode", ""));
        assertEquals(DumontParser.IllegalTypeException.class, attachFailure("ghost > 1", ""));
        assertEquals(DumontParser.IllegalTypeException.class, attachFailure("account.age > 1", ""));
        assertEquals(DumontParser.IllegalTypeException.class, attachFailure("true", "credit = true"));

        // A machine without a current location is inconsistent, and attach refuses it.
        SsmFixture noCurrent = new SsmFixture("true", "");
        noCurrent.ssm.setCurrentLocation(null);
        assertThrows(ServiceStateMachine.NonConsistentSSMException.class, () -> noCurrent.attach());
    }

    @Test
    public void evaluatesRestrictionOnLocationAndInteractionVariables() throws Exception {
        // credit is 6 and owner is bob. amount 3 passes, amount 7 fails the first comparison, and
        // standby fails the last one.
        SsmFixture f = new SsmFixture("amount < credit && account.owner == \"bob\" && choice == on@Mode", "").attach();
        f.receive(3, "on", false);
        assertTrue(f.sw.evaluateSwitchRestriction());
        f.receive(7, "on", false);
        assertFalse(f.sw.evaluateSwitchRestriction());
        f.receive(3, "standby", false);
        assertFalse(f.sw.evaluateSwitchRestriction());
        assertEquals(-1, MyNode.top);
    }

    @Test
    public void andAndOrSkipTheirRightSide() throws Exception {
        // The right sides divide by zero, which throws when they are interpreted.
        SsmFixture and = new SsmFixture("amount > 100 && 1 / 0 == 1", "").attach();
        and.receive(3, "on", false);
        // amount 3 makes the left side of && false, so the result is false and the division is
        // never run.
        assertFalse(and.sw.evaluateSwitchRestriction());
        SsmFixture or = new SsmFixture("amount < 100 || 1 / 0 == 1", "").attach();
        or.receive(3, "on", false);
        // amount 3 makes the left side of || true, so the division is skipped here too.
        assertTrue(or.sw.evaluateSwitchRestriction());
        assertEquals(-1, MyNode.top);
    }

    @Test
    public void executesUpdateMappingAndKeepsOldValueOnViolation() throws Exception {
        // credit 6 plus 3 * 2 gives 12, because multiplication binds tighter than addition.
        SsmFixture f = new SsmFixture("true", "credit = credit + amount * 2; mode = standby@Mode").attach();
        f.receive(3, "on", false);
        f.sw.executeUpdateMapping();
        assertEquals(12, f.credit.getInstance().getValue());
        assertEquals("standby", f.modeVar.getInstance().getValue());
        assertEquals(-1, MyNode.top);

        // 6 - 10 is negative, outside ST_PosInt, so the mapping throws and credit keeps 6.
        SsmFixture negative = new SsmFixture("true", "credit = credit - 10").attach();
        assertThrows(DumontParser.RuntimeViolation.class, () -> negative.sw.executeUpdateMapping());
        assertEquals(6, negative.credit.getInstance().getValue());
        assertEquals(-1, MyNode.top);
    }

    @Test
    public void assignsFieldOfComplexVariable() throws Exception {
        // balance 10 minus amount 4 leaves 6 in the Account value.
        SsmFixture f = new SsmFixture("true", "account.balance = account.balance - amount").attach();
        f.receive(4, "on", false);
        f.sw.executeUpdateMapping();
        assertEquals("bob,6", f.accountVar.getInstance().toString());
    }

    @Test
    public void generatesSolverQuery() throws Exception {
        // Interaction variables become X0 and X1 in order of first use, and amount keeps X0 when
        // it appears again. Location values such as credit 6 are inlined, on@Mode becomes 0, the
        // Mode variable gets bounds 0 and 1, and && nests to the left.
        SsmFixture f = new SsmFixture("amount > 3 && choice == on@Mode && amount < credit", "").attach();
        assertEquals("tree(node_d(op_and,node_d(op_and,node_d(op_gr,node_s(X0,empty),node_s(3,empty)),"
                + "node_d(op_eq,node_c(X1,0,1,empty),node_s(0,empty))),"
                + "node_d(op_ls,node_s(X0,empty),node_s(6,empty))))", f.sw.generatePrologQuery());
        assertEquals(2, MyNode.prologVarCounter);
        assertEquals("X1", MyNode.prologVartab.get("choice"));

        // Query generation throws for an increment, and for a restriction that reads count, an
        // ST_Int holding -2.
        SsmFixture inc = new SsmFixture("++amount > 3", "").attach();
        assertThrows(DumontParser.RuntimeViolation.class, () -> inc.sw.generatePrologQuery());
        SsmFixture negative = new SsmFixture("count < amount", "").attach();
        assertThrows(DumontParser.RuntimeViolation.class, () -> negative.sw.generatePrologQuery());
    }

    @Test
    public void assignsIntegerToDoubleVariables() throws Exception {
        // Integers assigned to double variables become doubles: price = 2 gives 2.0, and pseudo
        // gets amount 3 as 3.0.
        SsmFixture f = new SsmFixture("true", "price = 2; pseudo = amount");
        LocationVariable pseudo = new LocationVariable("pseudo", new ST_PseudoPosDouble(), new ST_PseudoPosDoubleInstance(0.5));
        f.ssm.addVariable(pseudo);
        f.attach().receive(3, "on", false);
        f.sw.executeUpdateMapping();
        assertEquals(2.0, f.ssm.getInstantiatedLocation().getValuation().getSingleInstance("price").getValue());
        assertEquals(3.0, pseudo.getInstance().getValue());

        // The new mapping is parsed only after attaching again. 1 - 3 is negative, so the
        // assignment to the positive pseudo-double fails and 3.0 stays.
        f.sw.setUpdateMapping("pseudo = 1 - amount");
        f.attach();
        assertThrows(DumontParser.RuntimeViolation.class, () -> f.sw.executeUpdateMapping());
        assertEquals(3.0, pseudo.getInstance().getValue());
    }

    @Test
    public void evaluatesListOperations() throws Exception {
        // queue is 3, 4, 5: its size is 3, its head is 3, the head of its tail is 4, and the tail
        // of its tail has one element.
        SsmFixture f = new SsmFixture("queue.size() > 0 && queue.head() == 3 && queue.tail().head() == 4 && queue.tail().tail().size() == 1", "").attach();
        assertTrue(f.sw.evaluateSwitchRestriction());
        f.queue.setInstance(f.queueType.generateInitialInstance());
        // With the empty list, size() > 0 is false, so && skips the head calls.
        assertFalse(f.sw.evaluateSwitchRestriction());
        assertEquals(-1, MyNode.top);

        // Without a size check, taking the head of the empty list throws, both when evaluated and
        // when turned into a query.
        SsmFixture empty = new SsmFixture("queue.head() == 3", "").attach();
        empty.queue.setInstance(empty.queueType.generateInitialInstance());
        assertThrows(DumontParser.RuntimeViolation.class, () -> empty.sw.evaluateSwitchRestriction());
        assertThrows(DumontParser.RuntimeViolation.class, () -> empty.sw.generatePrologQuery());
    }

    @Test
    public void walksListFieldOfComplexVariable() throws Exception {
        // The list type, the Order type and the order variable are registered before attach so the
        // parser knows them.
        SsmFixture f = new SsmFixture("order.items.size() == 2 && order.items.head() == 7", "");
        TypedList items = new TypedList(new QName("Items"), f.posInt);
        ComplexType orderType = new ComplexType(new QName("Order"), new Object[][] {{"id", f.posInt}, {"items", items}});
        f.ssm.addType(items);
        f.ssm.addType(orderType);
        f.ssm.addVariable(new LocationVariable("order", orderType, new ComplexTypeInstance(new Object[] {new ST_PosIntInstance(1),
                new TypedListInstance(new ArrayList<TypeInstance>(Arrays.asList(new ST_PosIntInstance(7), new ST_PosIntInstance(8))))})));
        f.attach();
        assertTrue(f.sw.evaluateSwitchRestriction());
        // order is a location variable, so both operands are inlined as constants: size 2 and head
        // 7.
        assertEquals("tree(node_d(op_and,node_d(op_eq,node_s(2,empty),node_s(2,empty)),"
                + "node_d(op_eq,node_s(7,empty),node_s(7,empty))))", f.sw.generatePrologQuery());
    }
}
