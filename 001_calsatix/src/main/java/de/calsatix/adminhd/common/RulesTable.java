/*
 * A fixed number of string sets, numbered from 0, where values are added to a set by index and
 * membership is tested. Duplicate values collapse into one entry. An index out of range throws
 * IndexOutOfBoundsException, and getRulesByNr returns the live set.
 */
package de.calsatix.adminhd.common;

import java.util.ArrayList;
import java.util.HashSet;

public class RulesTable
	{
	private ArrayList<HashSet<String>> _rules;
	
	@SuppressWarnings("unused")
	private RulesTable()
		{			
		}
	
	public RulesTable(int ruleNr)
		{					
		_rules = new ArrayList<HashSet<String>>(ruleNr);
		for (int i = 0; i < ruleNr; i++)
			{
			_rules.add(new HashSet<String>());
			}		
		}
	
	public void addValues2RuleNr(int ruleNr,String[] values)
		{
		for (String value : values)
			{			
			_rules.get(ruleNr).add(value);
			}						
		}
	
	public boolean existsValueInRuleNr(int ruleNr,String value)
		{
		return _rules.get(ruleNr).contains(value);		
		}
	
	@SuppressWarnings("rawtypes")
	public HashSet getRulesByNr(int ruleNr)
		{
		return _rules.get(ruleNr);		
		}
	}
