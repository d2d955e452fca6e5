package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.ssm.InteractionVariable;
import info.jaldato.testing.ssmsimulator.ssm.LocationVariable;
import info.jaldato.testing.ssmsimulator.ssm.Variable;
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.ComplexTypeInstance;
import info.jaldato.testing.ssmsimulator.types.SimpleType;
import info.jaldato.testing.ssmsimulator.types.Type;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Assignment node. Child 0 names the target, possibly as a dotted field path, and child 1 is the
 * value expression.
 */
public class ASTVarAssignment extends SimpleNode
{

    public ASTVarAssignment(int id)
    {
        super(id);
    }

    public ASTVarAssignment(DumontParser p, int id)
    {
        super(p, id);
    }

    public void interpret() throws DumontParser.RuntimeViolation
    {
            
        // The first name is the variable, and any further names select nested fields.
        ArrayList<String> names = ((ASTId)jjtGetChild(0)).names;
        int nameIndex = 0;
        String varName = names.get(nameIndex++);

        Variable var = findVariable(varName);        

        // An unknown variable ends the whole process with exit code 1 instead of throwing.
        if(var==null)
        {
            System.err.println("Undefined variable found in ASTVarAssignment.java: "+names.get(0));
            System.exit(1);
        }

        Type type = var.getType();
        TypeInstance instance = var.getInstance();
            
        int fieldIndex = -1;
        // Each step descends one field level, so for a path a.b, b's type and instance replace
        // a's. The walk stops at a non-complex type or at the end of the path.
        while(type instanceof ComplexType && nameIndex < names.size())
        {
            Object[][] fields = ((ComplexType)type).getFields();
            for(int i=0;i<fields.length;i++)
            {
                if(((String)fields[i][0]).equals(names.get(nameIndex)))
                {
                    fieldIndex=i;
                    type=(Type)fields[i][1];
                    break;
                }
            }
            nameIndex++;
            Object fieldvalues[] = (Object[])((ComplexTypeInstance)instance).getValue();
            instance = (TypeInstance)fieldvalues[fieldIndex];
        }

        // The value is evaluated only after the target is resolved, and its result is taken off
        // the stack, so an assignment leaves the stack as it found it.
        jjtGetChild(1).interpret();

        Object value = stack[top--];
        // A TypeInstance value has its inner value copied with no restriction check, while plain
        // values must pass the target's restriction.
        if(value instanceof TypeInstance)
            instance.setValue(((TypeInstance)value).getValue());
        else
        {
            // A plain value requires a SimpleType target, and a value of the wrong Java class
            // fails its cast with ClassCastException; an Integer for a Double target is stored as
            // its double value. A failing restriction throws RuntimeViolation and leaves the
            // instance unchanged.
            SimpleType stype = (SimpleType) type;
            String restriction = stype.getRestriction();
            if(restriction == "Boolean") {
                Boolean boolValue = (Boolean)value;
                if(stype.checkRestriction(boolValue)) {
                    instance.setValue(boolValue);
                } else {
                    throw new DumontParser.RuntimeViolation("Restriction violaton for Boolean, found: "+boolValue);
                }
            }

            if(restriction == "Integer") {
                Integer intValue = (Integer)value;
                if(stype.checkRestriction(intValue)) {
                instance.setValue(intValue);
                } else {
                    throw new DumontParser.RuntimeViolation("Restriction violaton for Integer, found: "+intValue);
                }
            }

            if(restriction == "Double") {
                Double doubleValue = ((Number)value).doubleValue();
                if(stype.checkRestriction(doubleValue)) {
                        instance.setValue(doubleValue);
                } else {
                    throw new DumontParser.RuntimeViolation("Restriction violaton for Double, found: "+doubleValue);
                }
            }

            if(restriction == "String") {
                String strValue = (String)value;
                if(stype.checkRestriction(strValue)) {
                    instance.setValue(strValue);
                } else {
                    throw new DumontParser.RuntimeViolation("Restriction violaton for String, found: "+strValue);
                }
            }
        }
    }

    public int typeCheck() throws DumontParser.IllegalTypeException
    {
        int type0 = jjtGetChild(0).typeCheck();
        int type1 = jjtGetChild(1).typeCheck();

        // Equal result codes match. In addition, a value of code 6 may go into a target of code 8,
        // but not the reverse.
        if(type0 == type1)
        {
            return type0;
        } else if(type0 == 8 && type1 == 6)
        {
            return type0;
        } else
        {
            throw new DumontParser.IllegalTypeException("Types of variable and value do not match in assignment.");
        }
    }        
    
    public String getPrologQuery() throws DumontParser.RuntimeViolation
    {
        throw new DumontParser.RuntimeViolation("A prolog query was tried to be generated for a var assignment!");
    }    
    
    /**
     * Finds the correct variable in the DumontParser-Variables. The variable in location cannot have the
     * same name as any variables in the current message, so
     * no problems should occur by just returning the first variable that matches the name.
     * 
     *@param varName name of the variable to look for
     * 
     *@return Variable with correct name
     */
    private Variable findVariable(String varName)
    {
        // This works on a copy of the parser's variable list. Location variables match by name
        // alone, while interaction variables match only if the current switch's message type
        // contains them. The first match wins, and null means no match was found.
        ArrayList<Variable> vars = new ArrayList<Variable>(getParser().getVariables());
        Iterator it = vars.iterator();

        while (it.hasNext()) {
            Variable v = (Variable)it.next();
            if(v.getName().equals(varName)) {
                if(v instanceof LocationVariable) {
                    return v;
                } else if(v instanceof InteractionVariable) {
                    if(getParser().getSwitch().getMessage().getType().contains(v)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }    

}
