/*
 * Tests of ServiceStateMachine apart from interpretation: the DOT drawing and text summary, the
 * consistency codes, saving and restoring the instantiated location, and the text forms of
 * valuations and messages.
 */
package info.jaldato.testing.ssmsimulator.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.jaldato.testing.ssmsimulator.SsmFixture;
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.Enumeration;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

public class ServiceStateMachineTest {

    /**
     * Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
     * number of occurrences. For example, "a->b->" split on "->" gives three parts, so the count
     * is 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void drawsEveryReachableSwitchOnce() {
        // The extra switches are only attached to locations, never added to the machine, yet they
        // appear in the graph. L0 and L1 point at each other, but each edge must still be drawn
        // once, and L4 is reached from nowhere, so its switch is left out.
        SsmFixture f = new SsmFixture("amount > 3 && flag", "credit = amount");
        Location l2 = new Location("L2");
        Location l3 = new Location("L3");
        Location unreachable = new Location("L4");
        f.l0.addOutgoingSwitch(new Switch(l2, f.pay, "true", ""));
        f.l1.addOutgoingSwitch(new Switch(f.l0, f.pay, "true", ""));
        l2.addOutgoingSwitch(new Switch(f.l0, f.pay, "true", ""));
        l2.addOutgoingSwitch(new Switch(l3, f.pay, "true", ""));
        unreachable.addOutgoingSwitch(new Switch(f.l0, f.pay, "true", ""));

        String dot = f.ssm.asDotDigraph();
        assertTrue(dot.startsWith("digraph SSM {\n") && dot.endsWith("}\n"));
        for (String edge : new String[] {"L0 -> L1 ", "L0 -> L2 ", "L1 -> L0 ", "L2 -> L0 ", "L2 -> L3 "}) {
            assertEquals(1, count(dot, edge), edge);
        }
        assertFalse(dot.contains("L4 ->"));
        // The label shows the message with its typed parameters, then the restriction broken after
        // &&, then the mapping, all separated by escaped newlines.
        assertTrue(dot.contains("[label = \"pay?<amount:ST_PosInt,choice:Mode{on,standby},flag:ST_Boolean>\\n[amount > 3 &&\\n flag]\\ncredit = amount\"];"));

        String summary = f.ssm.toString();
        assertTrue(summary.contains("Current Location: L0\n"));
        assertTrue(summary.contains("credit:ST_PosInt (Location Variable)"));
        assertTrue(summary.contains("amount:ST_PosInt (Interaction Variable)"));
    }

    @Test
    public void checkConsistencyGivesACodeForEachKindOfFault() {
        // Once an unobservable message for port P is added, the fixture gives 0.
        SsmFixture complete = new SsmFixture("true", "");
        complete.ssm.addMessage(Message.generateUnobservableMessageForPort(complete.port));
        assertEquals(0, complete.ssm.checkConsistency());
        // Ports compare by name; the new String makes sure identity plays no part.
        assertTrue(complete.port.equals(new Port(new String("P"))));

        // Each check uses a fresh fixture with one fault, so the code belongs to that fault: -1 no
        // current location, -2 a switch built without a target, -3 an untyped variable, -5 an
        // empty enumeration, -6 a repeated field name, -7 an operation without a kind, -8 a
        // service without ports, -9 an unnamed location, -10 an unnamed message.
        SsmFixture f = new SsmFixture("true", "");
        f.ssm.setCurrentLocation(null);
        assertEquals(-1, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addSwitch(new Switch(f.pay, "true", ""));
        assertEquals(-2, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addVariable(new LocationVariable("untyped", null, null));
        assertEquals(-3, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addType(new Enumeration(new QName("Empty"), new String[0]));
        assertEquals(-5, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addType(new ComplexType(new QName("Twice"), new Object[][] {{"a", f.posInt}, {"a", f.posInt}}));
        assertEquals(-6, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addOperation(new Operation("kindless", null));
        assertEquals(-7, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addService(new Service("portless"));
        assertEquals(-8, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addLocation(new Location(""));
        assertEquals(-9, f.ssm.checkConsistency());
        f = new SsmFixture("true", "");
        f.ssm.addMessage(new Message("", MessageKind.UNOBSERVABLE, f.op, f.port, null));
        assertEquals(-10, f.ssm.checkConsistency());
    }

    @Test
    public void savesAndRestoresTheState() throws Exception {
        // After the step, credit is 6 + 4 = 10 and balance is 0. Restoring the cloned valuation
        // brings back L0, credit 6, balance 10 and mode, which shows the clone, including the
        // Account value inside it, is not shared with the live values.
        SsmFixture f = new SsmFixture("true", "credit = credit + amount; account.balance = 0").attach();
        InstantiatedLocation now = f.ssm.getInstantiatedLocation();
        InstantiatedLocation saved = new InstantiatedLocation(now.getLocation(), now.getValuation().clone());

        f.receive(4, "on", true);
        f.sw.executeUpdateMapping();
        f.ssm.setCurrentLocation(f.sw.getTarget());
        assertEquals(10, f.credit.getInstance().getValue());
        assertEquals("bob,0", f.accountVar.getInstance().toString());

        f.ssm.setInstantiatedLocation(saved);
        assertEquals(f.l0, f.ssm.getCurrentLocation());
        assertEquals(6, f.credit.getInstance().getValue());
        assertEquals("bob,10", f.accountVar.getInstance().toString());
        assertEquals("on@Mode", f.modeVar.getInstance().toString());
    }

    @Test
    public void printsValuationsAndMessages() {
        Valuation v = new Valuation();
        v.addSingleValuation("x", new ST_PosIntInstance(1));
        v.addSingleValuation("y", new ST_PosIntInstance(2));
        String text = v.toString();
        // Valuation gives no fixed order, so both orders are accepted.
        assertTrue(text.equals("x(1),y(2)") || text.equals("y(2),x(1)"), text);

        SsmFixture f = new SsmFixture("true", "");
        // A port's quiescence message prints as ! followed by null in parentheses.
        assertEquals("!(null)", f.port.getMyQuiescence().toString());
        Valuation one = new Valuation();
        one.addSingleValuation("amount", new ST_PosIntInstance(3));
        // Input messages print with ? and their parameter values.
        assertEquals("pay?(amount(3))", new InstantiatedMessage(f.pay, one).toString());
    }
}
