/*
 * Holds a fixed number of numbered rules, each an unordered set of strings, filled with
 * addValues2RuleNr and queried by membership. Rule numbers run from zero to the size minus one,
 * and duplicate values are stored once.
 */
package de.calsatix.adminhd.common;

import java.util.HashSet;

public class RulesTable
{
    private HashSet [] _rules;
    
    private RulesTable() 
    {
    }
    
    public RulesTable( int ruleNr )
    {
        _rules = new HashSet [ruleNr];
 
        for ( int i = 0;i < ruleNr;i++ )
            _rules[i] = new HashSet();        
    }
    
    public void addValues2RuleNr( int ruleNr, String []values )
    {
        for ( String value:values )        
            _rules[ruleNr].add( value );
    }
    
    public boolean existsValueInRuleNr( int ruleNr, String value )
    {
        return _rules[ruleNr].contains( value );
    }
    
    /**
     * Returns the stored set itself, so adding to it changes the rule.
     */
    public HashSet getRulesByNr( int ruleNr )
    {
        return _rules[ruleNr];
    }
}
