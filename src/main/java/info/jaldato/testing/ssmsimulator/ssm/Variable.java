/*
 * A named, typed variable of the state machine holding one current TypeInstance, which stays null
 * until it is given by the three-argument constructor or by setInstance.
 */
package info.jaldato.testing.ssmsimulator.ssm;

import info.jaldato.testing.ssmsimulator.types.Type;
import info.jaldato.testing.ssmsimulator.types.TypeInstance;

public abstract class Variable
{
	private String name;
	private Type type;
	private TypeInstance instance = null;
	public Variable(String name, Type type, TypeInstance value)
	{
		this.name = name;
		this.type = type;
		this.instance = value;
	}

	public Variable(String name, Type type)
	{
		this.name = name;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public Type getType()
	{
		return type;
	}

	public TypeInstance getInstance()
	{
		return this.instance;
	}

	public void setInstance(TypeInstance instance)
	{
		this.instance = instance;
	}

	/**
	 * Only an empty name or a missing type fails; the held instance is not checked.
	 */
	public boolean checkConsistency()
	{
		if ("".equals(name) || type == null)
		{
			return false;
		}
		return true;
	}

	public String toString()
	{
	StringBuffer sb = new StringBuffer();
		sb.append(name+':'+type);
		// Every subclass other than InteractionVariable is labelled as a location variable, e.g.
		// "x:ST_Int (Location Variable)".
		if (this instanceof InteractionVariable)
		{
			sb.append(" (Interaction Variable)");
		}
		else
		{
			sb.append(" (Location Variable)");
		}
		return sb.toString();
	}
}
