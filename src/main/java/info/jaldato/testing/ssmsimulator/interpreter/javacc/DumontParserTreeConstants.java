/*
 * Assigns each parse-tree node kind an integer id and keeps a parallel table of display names
 * indexed by that id.
 */
package info.jaldato.testing.ssmsimulator.interpreter.javacc;

public interface DumontParserTreeConstants
{
  /**
   * The ids run consecutively from 0 to 25, so each one can index jjtNodeName directly.
   */
  public int JJTSWITCHRESTRICTION = 0;
  public int JJTUPDATEMAPPING = 1;
  public int JJTVARASSIGNMENT = 2;
  public int JJTVOID = 3;
  public int JJTLANDNODE = 4;
  public int JJTLORNODE = 5;
  public int JJTLNOTNODE = 6;
  public int JJTEQNODE = 7;
  public int JJTNEQNODE = 8;
  public int JJTLEQNODE = 9;
  public int JJTLESSNODE = 10;
  public int JJTGEQNODE = 11;
  public int JJTGREATERNODE = 12;
  public int JJTADDNODE = 13;
  public int JJTSUBTRACTNODE = 14;
  public int JJTMULTNODE = 15;
  public int JJTDIVNODE = 16;
  public int JJTMODNODE = 17;
  public int JJTINCNODE = 18;
  public int JJTDECNODE = 19;
  public int JJTID = 20;
  public int JJTINTCONSTNODE = 21;
  public int JJTBOOLEANCONSTNODE = 22;
  public int JJTFLOATINGPOINTCONSTNODE = 23;
  public int JJTSTRINGCONSTNODE = 24;
  public int JJTENUMERATIONCONSTNODE = 25;


  /**
   * Entry order must match the ids above: jjtNodeName[JJTMODNODE] is jjtNodeName[17], which is
   * "ModNode". A new node kind needs its id and its name at the same position, or every later
   * lookup returns the wrong name.
   */
  public String[] jjtNodeName = {
    "SwitchRestriction",
    "UpdateMapping",
    "VarAssignment",
    "void",
    "LAndNode",
    "LOrNode",
    "LNotNode",
    "EQNode",
    "NEQNode",
    "LEQNode",
    "LessNode",
    "GEQNode",
    "GreaterNode",
    "AddNode",
    "SubtractNode",
    "MultNode",
    "DivNode",
    "ModNode",
    "IncNode",
    "DecNode",
    "Id",
    "IntConstNode",
    "BooleanConstNode",
    "FloatingPointConstNode",
    "StringConstNode",
    "EnumerationConstNode",
  };
}
