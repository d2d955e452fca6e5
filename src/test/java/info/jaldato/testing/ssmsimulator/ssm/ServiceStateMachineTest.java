package info.jaldato.testing.ssmsimulator.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.jaldato.testing.ssmsimulator.SsmFixture;

import org.junit.jupiter.api.Test;

public class ServiceStateMachineTest {

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void drawsEveryReachableSwitchOnce() {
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
        assertTrue(dot.contains("[label = \"pay?<amount:ST_PosInt,choice:Mode{on,standby},flag:ST_Boolean>\\n[amount > 3 &&\\n flag]\\ncredit = amount\"];"));

        String summary = f.ssm.toString();
        assertTrue(summary.contains("Current Location: L0\n"));
        assertTrue(summary.contains("credit:ST_PosInt (Location Variable)"));
        assertTrue(summary.contains("amount:ST_PosInt (Interaction Variable)"));
    }
}
