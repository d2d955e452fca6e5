/*
 * Leaf node for an enumeration literal written as value@type. interpret, typeCheck and
 * getPrologQuery each split val at the first '@' and scan the type set from
 * getParser().getSSM().getTypes() for an Enumeration with that name. interpret pushes an
 * EnumerationInstance. typeCheck checks that both the type and the value exist. getPrologQuery
 * encodes the instance as the integer returned by instanceAsNumber.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.types.Enumeration;
import info.jaldato.testing.ssmsimulator.types.EnumerationInstance;
import info.jaldato.testing.ssmsimulator.types.Type;

import java.util.HashSet;
import java.util.Iterator;

public class ASTEnumerationConstNode extends SimpleNode {
    // Enumeration constant in the form value@type.
    String val;
    
    public ASTEnumerationConstNode(int id) {
        super(id);
    }
    
    public ASTEnumerationConstNode(DumontParser p, int id) {
        super(p, id);
    }
    
    public void interpret() {
        // For "red@Color" the value name is "red" and the type name is "Color".
        String enumValueName = val.substring(0, val.indexOf('@'));
        String enumTypeName = val.substring(val.indexOf('@')+1, val.length());
        
        EnumerationInstance ei = null;

        HashSet<Type> types = getParser().getSSM().getTypes();
        Iterator it = types.iterator();
        // The loop does not stop at a match, so if several types share the name the last one
        // iterated wins. If none matches, ei stays null and null is pushed.
        while (it.hasNext()) {
            Type t = (Type)it.next();
            if (t instanceof Enumeration && t.getName().equals(enumTypeName)) {
                ei = new EnumerationInstance((Enumeration)t, enumValueName);
            }
        }
        
        stack[++top] = ei;
    }
    
    public int typeCheck() throws DumontParser.IllegalTypeException {
        String enumValueName = val.substring(0, val.indexOf('@'));
        String enumTypeName = val.substring(val.indexOf('@')+1, val.length());
        
        HashSet<Type> types = getParser().getSSM().getTypes();
        boolean enumTypeFound = false;
        Iterator it = types.iterator();
        while (it.hasNext()) {
            Type t = (Type)it.next();
            if (t instanceof Enumeration && t.getName().equals(enumTypeName)) {
                // The value is checked against this enumeration's declared names. A missing value
                // raises an error at once, even if another type of the same name would contain it.
                String[] sa = ((Enumeration)t).getNames();

                boolean enumValueFound = false;
                for (int i=0; i<sa.length; i++) {
                    if (sa[i].equals(enumValueName)) {
                        enumValueFound = true;
                    }
                }
                
                
                if (!enumValueFound) {
                    throw new DumontParser.IllegalTypeException("The enumeration value "+enumValueName+" does not exist for the enumeration "+enumTypeName+".");
                } else {
                    enumTypeFound = true;
                }
            }
        }
        
        if (!enumTypeFound) {
            throw new DumontParser.IllegalTypeException("The enumeration type "+enumTypeName+" does not exist.");
        }
        
        // Returns the code already stored in the node; this method only validates and does not
        // compute it.
        return type;
    }
    //===========================================================
    //   PROLOG QUERY GENERATION
    //===========================================================
    public String getPrologQuery() throws DumontParser.RuntimeViolation {
        String enumValueName = val.substring(0, val.indexOf('@'));
        String enumTypeName = val.substring(val.indexOf('@')+1, val.length());
        Enumeration enu = null;
        EnumerationInstance ei = null;
        HashSet<Type> types = getParser().getSSM().getTypes();
        Iterator it = types.iterator();
        while (it.hasNext()) {
            Type t = (Type)it.next();
            if (t instanceof Enumeration && t.getName().equals(enumTypeName)) {
                enu = (Enumeration)t;
                ei = new EnumerationInstance((Enumeration)t, enumValueName);
            }
        }
        
        // A matching type must have been found, which typeCheck guarantees. The integer comes from
        // instanceAsNumber on the matched Enumeration.
        return ("node_s("+Integer.toString(enu.instanceAsNumber(ei))+",empty)");
    }

}
