/*
 * Tests the simulator's value types with JUnit 5: enumerations, numbered strings, pseudo-doubles,
 * booleans, random generation, complex records, typed lists and cloning. The string numbering is
 * reached through static calls on ST_String, so that test resets it before and after its checks.
 * The other tests build their own types, apart from the shared colour enumeration.
 */
package info.jaldato.testing.ssmsimulator.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

public class TypesTest {
    /**
     * JUnit 5 by default makes a new test object for each test method, so each test starts with a
     * fresh colour and its boundary cycle at the first value.
     */
    private final Enumeration colour = new Enumeration(new QName("Colour"), new String[] {"red", "green", "blue"});

    @Test
    public void enumerationCyclesBoundaryValuesAndMapsNumbersBothWays() {
        assertEquals(3, colour.numberOfBoundaryInstances());
        StringBuffer seen = new StringBuffer();
        // Four calls over three values: the fourth wraps back to red, showing the boundary
        // sequence cycles rather than stopping.
        for (int i = 0; i < 4; i++) {
            seen.append(colour.generateNextBoundaryInstance()).append(' ');
        }
        assertEquals("red@Colour green@Colour blue@Colour red@Colour ", seen.toString());
        EnumerationInstance green = new EnumerationInstance(colour, "green");
        assertEquals(1, colour.instanceAsNumber(green));
        assertEquals("green", colour.instanceFromNumber(colour.instanceAsNumber(green)).getValue());
        // A value outside the declared three maps to -1 instead of failing.
        assertEquals(-1, colour.instanceAsNumber(new EnumerationInstance(colour, "pink")));
        assertEquals("red@Colour", colour.generateInitialInstance().toString());
    }

    @Test
    public void stringsAreNumberedInFirstSeenOrder() {
        // Clears earlier numbering so the first string seen here gets 0.
        ST_String.resetInstanceNumberHandling();
        assertEquals(0, ST_String.instanceAsNumber(new ST_StringInstance("SSMSimulator0")));
        assertEquals(1, ST_String.instanceAsNumber(new ST_StringInstance("b")));
        // Asking again for an already-seen string returns its first number, not a new one.
        assertEquals(0, ST_String.instanceAsNumber(new ST_StringInstance("SSMSimulator0")));
        assertEquals("b", ST_String.instanceFromNumber(1).getValue());
        // An unknown number gives a generated string that no number stands for yet.
        assertEquals("SSMSimulator1", ST_String.instanceFromNumber(7).getValue());

        // After a reset, "b" is first seen and takes 0, where it had 1 before.
        ST_String.resetInstanceNumberHandling();
        assertEquals(0, ST_String.instanceAsNumber(new ST_StringInstance("b")));
        // Leaves the numbering empty when the test ends.
        ST_String.resetInstanceNumberHandling();
    }

    @Test
    public void pseudoDoublesConvertToAndFromFlatIntegers() {
        // The flat integer is the value times ten: 12.3 gives 123, and 123 maps back to 12.3.
        assertEquals(123, new ST_PseudoPosDoubleInstance(12.3).asFlatInteger());
        assertEquals(12.3, ST_PseudoPosDouble.instanceFromNumber(123).getValue());
        // The two-argument constructor takes a whole part and a tenths digit, so 3 and 0 give 3.0.
        assertEquals(3.0, new ST_PseudoPosDoubleInstance(3, 0).getValue());
        ST_PseudoPosDouble type = new ST_PseudoPosDouble();
        assertTrue(type.checkRestriction(3.5));
        // Only one decimal place passes: 3.5 is accepted, 3.25 is not; negatives and the int 3 are
        // rejected too.
        assertFalse(type.checkRestriction(3.25));
        assertFalse(type.checkRestriction(-1.0));
        assertFalse(type.checkRestriction(3));
    }

    @Test
    public void booleansFromNumbersAndBoundaryValues() {
        assertEquals(false, ST_Boolean.instanceFromNumber(0).getValue());
        // Any non-zero number, here 5, reads as true.
        assertEquals(true, ST_Boolean.instanceFromNumber(5).getValue());
        ST_Boolean type = new ST_Boolean();
        // Boundary values come true first, then false, while the initial instance is false.
        assertEquals(true, type.generateNextBoundaryInstance().getValue());
        assertEquals(false, type.generateNextBoundaryInstance().getValue());
        assertEquals(false, type.generateInitialInstance().getValue());
    }

    @Test
    public void randomValuesPassTheirTypesRestrictions() {
        SimpleType[] types = {new ST_PosInt(), new ST_PosDouble(), new ST_PseudoPosDouble(), new ST_Int(), new ST_Double(), new ST_Boolean(), new ST_String()};
        TypedList list = new TypedList(new QName("Numbers"), new ST_PosInt());
        // Fifty rounds, because each call draws a fresh random value.
        for (int i = 0; i < 50; i++) {
            for (SimpleType type : types) {
                Object value = type.generateRandomInstance().getValue();
                assertTrue(type.checkRestriction(value), type + " " + value);
            }
            TypedListInstance l = list.generateRandomInstance();
            // Random lists of positive ints always stay under ten elements.
            assertTrue(l.getSize() < 10);
            for (int j = 0; j < l.getSize(); j++, l = l.getTail()) {
                assertTrue(((Integer)l.getHead().getValue()) >= 0);
            }
        }
    }

    @Test
    public void complexInstancesFollowFieldOrderAndCloneDeeply() {
        // Fields are given as name and type pairs, in order.
        ComplexType account = new ComplexType(new QName("Account"), new Object[][] {{"owner", new ST_String()}, {"colour", colour}, {"balance", new ST_PosInt()}});
        // The initial record joins each field's initial value with commas: an empty string, the
        // first colour and 0.
        assertEquals(",red@Colour,0", account.generateInitialInstance().toString());
        // Boundary counts add up across fields: two for the boolean plus three for the colour make
        // five.
        assertEquals(2 + 3, new ComplexType(new QName("Pair"), new Object[][] {{"on", new ST_Boolean()}, {"colour", colour}}).numberOfBoundaryInstances());

        ComplexTypeInstance original = account.generateInitialInstance();
        ComplexTypeInstance copy = original.clone();
        ((TypeInstance)((Object[])copy.getValue())[2]).setValue(9);
        // The original still shows 0, so the clone copied the field instances instead of sharing
        // them.
        assertEquals(",red@Colour,0", original.toString());
        assertEquals(",red@Colour,9", copy.toString());
    }

    @Test
    public void typedListsGiveHeadTailAndSize() {
        TypedList list = new TypedList(new QName("Numbers"), new ST_PosInt());
        // The initial list is empty, and the first boundary list holds one element.
        assertEquals(0, list.generateInitialInstance().getSize());
        assertEquals(1, list.generateNextBoundaryInstance().getSize());

        TypedListInstance three = new TypedListInstance(new ArrayList<TypeInstance>(Arrays.asList(
                new ST_PosIntInstance(1), new ST_PosIntInstance(2), new ST_PosIntInstance(3))));
        assertEquals(3, three.getSize());
        assertEquals(1, three.getHead().getValue());
        // The tail is the list without its first element.
        assertEquals("[2, 3]", three.getTail().toString());
        assertEquals("[1, 2, 3]", three.toString());

        TypedListInstance copy = three.clone();
        copy.getHead().setValue(7);
        // Changing the clone's head leaves the original's head at 1.
        assertEquals(1, three.getHead().getValue());
    }

    @Test
    public void everyInstanceClonesToAnEqualValue() {
        TypeInstance[] instances = {
            new ST_BooleanInstance(true), new ST_IntInstance(-4), new ST_PosIntInstance(4), new ST_DoubleInstance(-2.5),
            new ST_PosDoubleInstance(2.5), new ST_PseudoPosDoubleInstance(2.5), new ST_StringInstance("s"),
            new EnumerationInstance(colour, "blue")};
        // Each clone must be a distinct object of the same class with an equal value.
        for (TypeInstance instance : instances) {
            TypeInstance copy = instance.clone();
            assertNotSame(instance, copy);
            assertEquals(instance.getClass(), copy.getClass());
            assertEquals(instance.getValue(), copy.getValue());
        }
    }
}
