/*
 * Test fixture that builds one complete service state machine whose single switch L0 -> L1 gets
 * its restriction and update mapping from the test. The constructor registers every model part and
 * makes L0 current, but it does not parse. Parsing happens in attach, so a test can first add
 * types or variables, or change the state, before the texts are checked. receive then fills the
 * interaction variables that evaluation and updates read.
 */
package info.jaldato.testing.ssmsimulator;

import info.jaldato.testing.ssmsimulator.interpreter.MyNode;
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
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.ComplexTypeInstance;
import info.jaldato.testing.ssmsimulator.types.Enumeration;
import info.jaldato.testing.ssmsimulator.types.EnumerationInstance;
import info.jaldato.testing.ssmsimulator.types.ST_Boolean;
import info.jaldato.testing.ssmsimulator.types.ST_BooleanInstance;
import info.jaldato.testing.ssmsimulator.types.ST_Double;
import info.jaldato.testing.ssmsimulator.types.ST_DoubleInstance;
import info.jaldato.testing.ssmsimulator.types.ST_Int;
import info.jaldato.testing.ssmsimulator.types.ST_IntInstance;
import info.jaldato.testing.ssmsimulator.types.ST_PosInt;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;
import info.jaldato.testing.ssmsimulator.types.ST_String;
import info.jaldato.testing.ssmsimulator.types.ST_StringInstance;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;
import info.jaldato.testing.ssmsimulator.types.TypedList;
import info.jaldato.testing.ssmsimulator.types.TypedListInstance;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.namespace.QName;

/**
 * A small SSM built as a caller builds it: one switch L0 -> L1 on the input pay?, whose message
 * carries amount (ST_PosInt), choice (Mode) and flag (ST_Boolean). Location variables: credit
 * (ST_PosInt 6), count (ST_Int -2), price (ST_Double 1.5), mode (Mode on), account (Account with
 * owner "bob" and balance 10) and queue (a list of ST_PosInt 3, 4, 5).
 */
public class SsmFixture {
    /**
     * The fields are public and final so tests can reach each model part directly.
     */
    public final ServiceStateMachine ssm = new ServiceStateMachine();
    public final ST_PosInt posInt = new ST_PosInt();
    /**
     * Two literals. In solver queries, on is numbered 0 and a Mode variable ranges over 0 to 1.
     */
    public final Enumeration mode = new Enumeration(new QName("Mode"), new String[] {"on", "standby"});
    /**
     * Field name and type pairs, in order. The instance below gives the values in the same order,
     * which toString shows as bob,10.
     */
    public final ComplexType account = new ComplexType(new QName("Account"),
            new Object[][] {{"owner", new ST_String()}, {"balance", posInt}});
    public final TypedList queueType = new TypedList(new QName("Queue"), posInt);
    public final LocationVariable credit = new LocationVariable("credit", posInt, new ST_PosIntInstance(6));
    public final LocationVariable modeVar = new LocationVariable("mode", mode, new EnumerationInstance(mode, "on"));
    public final LocationVariable accountVar = new LocationVariable("account", account, new ComplexTypeInstance(
            new Object[] {new ST_StringInstance("bob"), new ST_PosIntInstance(10)}));
    /**
     * TypedListInstance takes an ArrayList, so the fixed-size list from Arrays.asList is copied
     * into one.
     */
    public final LocationVariable queue = new LocationVariable("queue", queueType, new TypedListInstance(
            new ArrayList<TypeInstance>(Arrays.asList(new ST_PosIntInstance(3), new ST_PosIntInstance(4), new ST_PosIntInstance(5)))));
    public final InteractionVariable amount = new InteractionVariable("amount", posInt);
    public final InteractionVariable choice = new InteractionVariable("choice", mode);
    public final InteractionVariable flag = new InteractionVariable("flag", new ST_Boolean());
    public final Location l0 = new Location("L0");
    public final Location l1 = new Location("L1");
    public final Operation op = new Operation("pay", OperationKind.ONEWAY);
    public final Port port = new Port("P");
    public final Service service = new Service("S");
    /**
     * The parameters amount, choice and flag keep this order in the message's DOT label.
     */
    public final Message pay = new Message("payRequest", MessageKind.INPUT, op, port,
            new ArrayList<InteractionVariable>(Arrays.asList(amount, choice, flag)));
    /**
     * Assigned in the constructor because its restriction and mapping come from the test.
     */
    public final Switch sw;

    public SsmFixture(String restriction, String mapping) {
        // MyNode.top is static and shared by all fixtures, so it is reset to -1 for each one.
        // Tests assert that it is back at -1 after interpreting.
        MyNode.top = -1;
        ssm.addType(posInt);
        ssm.addType(mode);
        ssm.addType(account);
        ssm.addType(queueType);
        ssm.addVariable(credit);
        ssm.addVariable(new LocationVariable("count", new ST_Int(), new ST_IntInstance(-2)));
        ssm.addVariable(new LocationVariable("price", new ST_Double(), new ST_DoubleInstance(1.5)));
        ssm.addVariable(modeVar);
        ssm.addVariable(accountVar);
        ssm.addVariable(queue);
        ssm.addVariable(amount);
        ssm.addVariable(choice);
        ssm.addVariable(flag);
        ssm.addOperation(op);
        service.addPort(port);
        ssm.addService(service);
        ssm.addMessage(pay);
        // The switch is added to L0's outgoing switches and to the machine, and L0 then becomes
        // current, so L0 -> L1 is the step the machine can take.
        sw = new Switch(l1, pay, restriction, mapping);
        l0.addOutgoingSwitch(sw);
        ssm.addLocation(l0);
        ssm.addLocation(l1);
        ssm.addSwitch(sw);
        ssm.setCurrentLocation(l0);
    }

    /**
     * Parses the restriction and the mapping against the machine's variables. It returns this so a
     * test can chain it to the constructor, and it throws on syntax, type or consistency faults.
     */
    public SsmFixture attach() throws Exception {
        ssm.attachParsersToSwitches();
        return this;
    }

    /** Sets the interaction variables as a received pay? message carries them. */
    public void receive(int amountValue, String choiceName, boolean flagValue) {
        // Builds one valuation that holds all three parameters; choiceName must be a Mode literal
        // such as on or standby.
        Valuation v = new Valuation();
        v.addSingleValuation("amount", new ST_PosIntInstance(amountValue));
        v.addSingleValuation("choice", new EnumerationInstance(mode, choiceName));
        v.addSingleValuation("flag", new ST_BooleanInstance(flagValue));
        ssm.setInteractionVariables(v);
    }
}
