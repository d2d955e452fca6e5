/*
 * Resolves a dotted identifier path such as a.b.c against the parser's variables for three passes:
 * interpret pushes its value on the shared stack, typeCheck stores and returns a numeric type
 * code, and getPrologQuery renders it as a solver term. Each pass looks up the first name with
 * findVariable and then walks the remaining names through complex-type fields and the list
 * operations head(), tail() and size(). Location variables turn into constant node_s leaves, while
 * interaction variables become Prolog variables registered in prologVartab under the dotted path
 * built by flatten.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

import info.jaldato.testing.ssmsimulator.ssm.InteractionVariable;
import info.jaldato.testing.ssmsimulator.ssm.LocationVariable;
import info.jaldato.testing.ssmsimulator.ssm.Variable;
import info.jaldato.testing.ssmsimulator.types.ComplexType;
import info.jaldato.testing.ssmsimulator.types.ComplexTypeInstance;
import info.jaldato.testing.ssmsimulator.types.Enumeration;
import info.jaldato.testing.ssmsimulator.types.EnumerationInstance;
import info.jaldato.testing.ssmsimulator.types.ST_PosInt;
import info.jaldato.testing.ssmsimulator.types.ST_PosIntInstance;
import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDouble;
import info.jaldato.testing.ssmsimulator.types.ST_PseudoPosDoubleInstance;
import info.jaldato.testing.ssmsimulator.types.ST_String;
import info.jaldato.testing.ssmsimulator.types.ST_StringInstance;
import info.jaldato.testing.ssmsimulator.types.SimpleType;
import info.jaldato.testing.ssmsimulator.types.Type;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;
import info.jaldato.testing.ssmsimulator.types.TypedList;
import info.jaldato.testing.ssmsimulator.types.TypedListInstance;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 * This class represents an identifier (variable).  
 */
public class ASTId extends SimpleNode {
 public ASTId(int id) {
   super(id);
 }

 public ASTId(DumontParser p, int id) {
   super(p, id);
 }

 /** the dot-separated parts of the identifier, in order */
 ArrayList<String> names = new ArrayList<String>();
 
 /** 
  * pushes the value of this identifier on the interpreter stack 
  */
 @Override
 public void interpret() throws DumontParser.RuntimeViolation {
   // The first name picks the variable and each further name selects a field or applies a list
   // operation, so for a.b.c names is [a, b, c]. A name findVariable cannot resolve gives null here
   // and fails at getType; only typeCheck reports it as undefined.
   System.out.println("ASTId.java interpret(): " + names);

   // nameIndex points at the next unconsumed name; reading the first one leaves it at 1, so the
   // walk below starts at the second name.
   int nameIndex = 0;
   String varName = names.get(nameIndex++);
   Variable var = findVariable(varName);		       //the variable with name varName
   
   Type type = var.getType();       //our type
   TypeInstance instance = var.getInstance(); //and our instance
   // Every step of the walk casts instance, so a variable without a value is rejected before any
   // further name is consumed.
   if ( instance == null ) {
     throw 
       new DumontParser.RuntimeViolation("Found a null instance for " +
			     "type " + type.getName() + " here: "+
			     flatten(names));

   }

   // Index of the last matched field, used to pick the same slot from the instance's value array.
   int fieldIndex = -1;
   // Descends through complex types and list operations. Each step moves both the type and the
   // instance, so the two stay in step.
   while ( (type instanceof ComplexType || type instanceof TypedList) && nameIndex < names.size() ) {
     // Each list operation consumes one name and continue skips the field lookup; an unrecognised
     // operation leaves type and instance unchanged.
     if ( type instanceof TypedList ) {
       String listOperation = names.get(nameIndex++);

       if ( listOperation.equals("head()") ) {
	 // head() moves to the element type and to the head instance, which the null check after the
	 // loop then covers.
	 type = ((TypedList)type).getType();
	 instance = ((TypedListInstance)instance).getHead();
       } else if ( listOperation.equals("tail()") ) {
	 // tail() keeps the list type, so further list operations may follow on the remaining list.
	 instance = ((TypedListInstance)instance).getTail();
       } else if ( listOperation.equals("size()") ) {
	 // size() replaces both type and instance with a fresh positive integer holding the list's
	 // size, e.g. 3 for a three-element list.
	 type = new ST_PosInt();
	 instance = new ST_PosIntInstance(((TypedListInstance)instance).getSize());
       }
       continue;
     }
     // Each row of the field table is a name and its Type; the first row whose name equals the
     // current path element gives the new type and fieldIndex.
     Object[][] fields = ((ComplexType)type).getFields();
     for (int i = 0; i<fields.length; i++ ) 
       if ( ((String)fields[i][0]).equals(names.get(nameIndex)) ) {
	 fieldIndex = i;
	 type = (Type)fields[i][1];
	 break;
       }

     nameIndex++;

     // The complex instance's value is an Object array laid out like the field table, so
     // fieldIndex addresses the matching field value.
     Object[] fieldvalues = (Object[])((ComplexTypeInstance)instance).getValue();

     // A field that holds no value is reported together with the whole dotted path, e.g. a.b.c.
     if ( fieldvalues[fieldIndex] == null ) {
       throw 
	 new DumontParser.RuntimeViolation("Found a null instance for " +
			     "type " + type.getName() + " here: "+
			     flatten(names));
     }
     
     instance = (TypeInstance)(fieldvalues[fieldIndex]);
   }

   // The head of an empty list has no value either.
   if ( instance == null ) {
     throw 
       new DumontParser.RuntimeViolation("Found a null instance for " +
			     "type " + type.getName() + " here: "+
			     flatten(names));
   }
   
   // Complex and enumeration values are pushed as instance objects, while the simple types below
   // are unwrapped into Java values.
   if ( type instanceof ComplexType ) {
     stack[++top] = instance;
   }

   if ( type instanceof Enumeration ) {
     stack[++top] = instance;
   }

   if ( type instanceof SimpleType ) {
     String restriction = ((SimpleType)type).getRestriction();

     // The restriction picks the wrapper that is pushed, Boolean, Integer, Double or String,
     // matching codes 7, 6, 8 and 9 from typeCheck; each push is a fresh object built from the
     // instance's value.
     if ( restriction == "Boolean" ) 
       stack[++top] = new Boolean(((Boolean)instance.getValue()).booleanValue());
     else 
     if ( restriction == "Integer" ) 
       stack[++top] = new Integer(((Integer)instance.getValue()).intValue());
     else  
     if ( restriction == "Double" ) 
       stack[++top] = new Double(((Double)instance.getValue()).doubleValue());
     else  
     if ( restriction == "String" ) 
       stack[++top] = new String(((String)instance.getValue()));
   }
 }

 /**
  * Resolves the same path as interpret, through complex types and typed lists. Returns and stores
  * the code 6 Integer, 7 Boolean, 8 Double, 9 String, 10 enumeration, 11 complex or 12 typed list.
  */
 @Override
 public int typeCheck() throws DumontParser.IllegalTypeException {
   System.out.println("ASTId.java typeCheck(): " + names);

   int nameIndex = 0;
   String varName = names.get(nameIndex++);
   Variable var = findVariable(varName);		       //the variable with name varName
   
   if ( var == null )
     throw 
       new DumontParser.IllegalTypeException("Undefined variable found: " + names.get(0)+ " here: "+ flatten(names));

   Type type = var.getType();       //our type
   int fieldIndex = -1;
   // Unlike interpret, both branches read the current name without consuming it, and the single
   // increment after them advances the path.
   while ( (type instanceof ComplexType || type instanceof TypedList) && nameIndex < names.size() ) {
     if ( type instanceof ComplexType ) {
       Object[][] fields = ((ComplexType)type).getFields();
       // foundField tells a real match apart from a fieldIndex left over from an earlier step.
       boolean foundField = false;
       for (int i = 0; i<fields.length; i++ ) 
	 if ( ((String)fields[i][0]).equals(names.get(nameIndex)) ) {
	   fieldIndex = i;
	   foundField = true;
	   type = (Type)fields[i][1];
	   break;
	 }
       // The message names the preceding path element, e.g. for a.b with no field b it reads: The
       // complex type variable a has no field b.
       if ( !foundField )
       throw 
	 new DumontParser.IllegalTypeException("The complex type variable " +
					       names.get(nameIndex-1) + " has no"+
					       " field "+names.get(nameIndex)+".");

     }

     // List operations are path names of their own: l.head() gives the element type, l.tail()
     // keeps the list type, and l.size() gives ST_PosInt. After a field step the list operation
     // waits for the next name.
     else if ( type instanceof TypedList ) {
       String listOperation = names.get(nameIndex);

       if ( listOperation.equals("head()") ) {
	 type = ((TypedList)type).getType();
       } else if ( listOperation.equals("tail()") ) {
     /* nothing to do here */
       } else if ( listOperation.equals("size()") ) { 
	 type = new ST_PosInt();
       } else throw 
		new DumontParser.IllegalTypeException("Illegal operation for list " +
						      names.get(nameIndex-1) + ": "+
						      names.get(nameIndex)+
						      ".");
     }

     nameIndex++;
   }

   // Maps the final type to a code, e.g. a list l of Integer gives 12 for l and l.tail() and 6 for
   // l.head().
   if ( type instanceof ComplexType ) {
     this.type = 11; // complex type
   } else 
   if ( type instanceof TypedList ) {
     this.type = 12; // typed list
   } else 
   if ( type instanceof Enumeration ) { 
     this.type = 10; // enumeration
   } else {
     // Any type that is neither complex, list nor enumeration is treated as a SimpleType here.
     SimpleType stype = (SimpleType)type;
     String restriction = stype.getRestriction();

     if ( restriction == "Boolean" )
       this.type = 7;
     else 
       if ( restriction == "Integer" )
	 this.type = 6;
       else 
	 if ( restriction == "Double" )
	   this.type = 8;
	 else 
	   if ( restriction == "String" )
	     this.type = 9;
	   else
	     throw 
	       new DumontParser.IllegalTypeException("Found unknown restriction " + 
						     restriction + " here: " + 
						     flatten(names));
   }
   
   // The code is kept in the inherited type field as well as returned to the caller.
   return this.type;
 }

 @Override
 public String getPrologQuery() throws DumontParser.RuntimeViolation {
   System.out.println("ASTId.java getPrologQuery(): " + names);

   int nameIndex = 0;
   String varName = names.get(nameIndex++);
   Variable var = findVariable(varName);		       //the variable with name varName
   
   Type type = var.getType();       //our type
   TypeInstance instance = var.getInstance(); //and our instance
   // Only a location variable must hold a value here; an interaction variable is walked on its
   // type alone and becomes a Prolog variable at the end.
   if ( var instanceof LocationVariable && instance == null ) {
     throw 
       new DumontParser.RuntimeViolation("Found a null instance for " +
			     "type " + type.getName() + " here: "+
			     flatten(names));

   }

   int fieldIndex = -1;
   while ( (type instanceof ComplexType||type instanceof TypedList) 
	   && nameIndex < names.size() ) {
     if ( type instanceof ComplexType ) {
       Object[][] fields = ((ComplexType)type).getFields();
       for (int i = 0; i<fields.length; i++ ) 
	 if ( ((String)fields[i][0]).equals(names.get(nameIndex)) ) {
	   fieldIndex = i;
	   type = (Type)fields[i][1];
	   break;
	 }

       // Instances are followed only for location variables, so their field values can be read at
       // the end.
       if ( var instanceof LocationVariable ) {
	 Object[] fieldvalues = (Object[])((ComplexTypeInstance)instance).getValue();

	 if ( fieldvalues[fieldIndex] == null ) {
	   throw 
	     new DumontParser.RuntimeViolation("Found a null instance for " +
					       "type " + type.getName() + " here: "+
					       flatten(names));
	 }
	
	 instance = (TypeInstance)(fieldvalues[fieldIndex]);
       }
     }
     else if ( type instanceof TypedList ) {
       // An unknown list operation fails here as a RuntimeViolation rather than the
       // IllegalTypeException used by typeCheck.
       String listOperation = names.get(nameIndex);

       if ( listOperation.equals("head()") ) {
	 type = ((TypedList)type).getType();
	 if ( var instanceof LocationVariable ) 
	   instance = ((TypedListInstance)instance).getHead();
       } else if ( listOperation.equals("tail()") ) {
	 if ( var instanceof LocationVariable ) 
	   instance = ((TypedListInstance)instance).getTail();
       } else if ( listOperation.equals("size()") ) { 
	 type = new ST_PosInt();
	 if ( var instanceof LocationVariable ) {
	   int size = ((TypedListInstance)instance).getSize();
	   instance = new ST_PosIntInstance(size);
	 }
       } else throw 
		new DumontParser.RuntimeViolation("Illegal operation for list " +
						      names.get(nameIndex-1) + ": "+
						      names.get(nameIndex)+
						      ".");
     }
     nameIndex++;
   }

   // The head of an empty list has no value either.
   if ( var instanceof LocationVariable && instance == null ) {
     throw 
       new DumontParser.RuntimeViolation("Found a null instance for " +
			     "type " + type.getName() + " here: "+
			     flatten(names));
   }

   // The solver terms built below hold only enumeration and simple values, so a path ending at a
   // complex type or a list is rejected.
   if ( type instanceof ComplexType ) {
     throw 
       new DumontParser.RuntimeViolation("Complex types not supported "+
					 "by the solver: " + 
			     type.getName() + " here: "+
			     flatten(names));
   }

   if ( type instanceof TypedList ) {
     throw 
       new DumontParser.RuntimeViolation("Typed lists are not supported "+
					 "by the solver: " + 
			     type.getName() + " here: "+
			     flatten(names));

   }

   // An enumeration location value becomes its number from instanceAsNumber; an interaction
   // variable becomes a variable bounded from 0 to the name count minus one, e.g. 0 to 2 for three
   // names.
   if ( type instanceof Enumeration ) {
     if ( var instanceof LocationVariable ) {
       return "node_s(" + Integer.toString(((Enumeration)type).instanceAsNumber((EnumerationInstance)instance))+",empty)";
     }
     if ( var instanceof InteractionVariable ) {
       return makeConstrainedPrologVariableLeaf(flatten(names),0,((Enumeration)type).getNames().length-1);
     }
   }

   if ( type instanceof SimpleType ) {
     String restriction = ((SimpleType)type).getRestriction();

     // Booleans map to 1 or 0; an interaction Boolean becomes a variable bounded to 0 and 1.
     if ( restriction == "Boolean" ) {
       if ( var instanceof LocationVariable ) {
	 Boolean b = new Boolean(((Boolean)instance.getValue()).booleanValue());
	 if ( b )
	   return "node_s(1,empty)";
	 else 
	   return "node_s(0,empty)";
       }
       if ( var instanceof InteractionVariable ) {
	 return makeConstrainedPrologVariableLeaf(flatten(names),0,1);
       }
     } else if ( restriction == "Integer" ) {
       if ( var instanceof LocationVariable ) {
	 Integer i = new Integer(((Integer)instance.getValue()).intValue());
	 // Only non-negative integers are passed to the solver, e.g. 5 becomes node_s(5,empty) and -1
	 // throws.
	 if ( i.intValue() >= 0 ) {
	   return "node_s(" + i.toString() +",empty)";
	 } else 
	   throw 
	     new DumontParser.RuntimeViolation("Negative Integers are not supported "+
					       "by the solver: " + 
					       type.getName() + " here: "+
					       flatten(names));
       }
       if ( var instanceof InteractionVariable ) {
	 return makePrologVariableLeaf(flatten(names));

       }
     } else  
       if ( restriction == "Double" ) {
	 // Doubles reach the solver only as ST_PseudoPosDouble, whose instance supplies an integer
	 // through asFlatInteger.
	 if ( type instanceof ST_PseudoPosDouble ) {
	   if ( var instanceof LocationVariable ) {
	     return "node_s(" + Integer.toString(((ST_PseudoPosDoubleInstance)instance).asFlatInteger())+",empty)";
	   }
	   if ( var instanceof InteractionVariable ) {
	     return makePrologVariableLeaf(flatten(names));
	   }
	 } else 
	 throw 
	   new DumontParser.RuntimeViolation("Double type not supported "+
					     "by the solver: " + 
					     type.getName() + " here: "+
					     flatten(names) +
					     " , use pseudo doubles.");
       } else  
	 if ( restriction == "String" ) {
	   if ( var instanceof LocationVariable ) {
	     // A string location value is sent as the number ST_String.instanceAsNumber gives for it.
	     return "node_s(" + Integer.toString(ST_String.instanceAsNumber((ST_StringInstance)instance))+",empty)";
	   }
	   if ( var instanceof InteractionVariable ) {
	     return makePrologVariableLeaf(flatten(names));
	   }
	 }
   }

   // Reached when no branch returned, e.g. for a variable that is neither a LocationVariable nor
   // an InteractionVariable.
   return null;
 }

 /** returns a flat string from an ArrayList, using dots as separators */
 private String flatten(ArrayList<String> names) {
  // Appends each name plus a dot and then drops the last dot, so [a, b, c] gives a.b.c; every
  // caller has already read names.get(0), so the list is not empty here.
  StringBuffer sb = new StringBuffer();
  Iterator it = names.iterator();
  while ( it.hasNext() ) {
    sb.append((String)it.next()+'.');
  }

  sb.deleteCharAt(sb.length()-1);

  return sb.toString();
 }

 /**
  * The dotted path is the key in prologVartab, so each later use of the same path reuses the
  * Prolog variable name made on its first use.
  */
 private String makePrologVariableLeaf( String varname ) {
   if ( !prologVartab.containsKey(varname) ) {
     //register a fresh prolog variable for this name
     String pName = getNextPrologVarName();

     prologVartab.put(varname,pName);

     return "node_s(" + pName +",empty)";
   } else {
     return "node_s(" + prologVartab.get(varname) +",empty)";
   }
 }

 /**
  * Bounds appear only on the first use of a path: with a fresh name P and bounds 0 and 2 it
  * returns node_c(P,0,2,empty), and later calls return node_s(P,empty).
  */
 private String makeConstrainedPrologVariableLeaf( String varname, 
						   int lowerBound, int upperBound ) {
   if ( !prologVartab.containsKey(varname) ) {
     //register a fresh prolog variable for this name
     String pName = getNextPrologVarName();

     prologVartab.put(varname,pName);

     return "node_c(" + pName + ',' + Integer.toString(lowerBound) + 
       ',' + Integer.toString(upperBound) +",empty)";
   } else {
     return "node_s(" + prologVartab.get(varname) +",empty)";
   }
 }

 /**
  * Finds the variable given by the name
  */
 private Variable findVariable( String varName ) {
     // Scans a copy of the parser's variables in order; a name match returns a location variable
     // at once, but an interaction variable only if the type of the current switch's message
     // contains it, otherwise the scan goes on and null is returned when nothing matches.
     System.out.println("XXXXXXXX Call with "+varName);
     ArrayList<Variable> vars = new ArrayList<Variable>(getParser().getVariables());
     System.out.println("XXXXXXXX Variable are "+vars);

     Iterator it = vars.iterator();
     while ( it.hasNext() ) {
       Variable v = (Variable)it.next();
       System.out.println("XXXXXXXX Compare with "+v.getName());
       if ( v.getName().equals(varName) ) {
	 		System.out.println("XXXXXXXX (name ok)");
	 		if ( v instanceof LocationVariable ) {
	   			System.out.println("XXXXXXXX (location var, done)");
	   			return v;
	 		} else  
	   		if ( v instanceof InteractionVariable ) {
	     			System.out.println("XXXXXXXX (interaction var)");
	     			System.out.println("XXXXXXXX "+getParser().getSwitch().getMessage().getType());
	     			if ( getParser().getSwitch().getMessage().getType().contains(v) ) {
	       				System.out.println("XXXXXXXX (var is in type, done)");
	       				return v;
	      			}
	   
	   		}
       }
      
     }

     return null;       //not found
 }
}
