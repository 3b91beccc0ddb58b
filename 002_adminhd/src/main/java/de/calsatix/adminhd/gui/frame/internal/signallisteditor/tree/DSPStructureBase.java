/*
 * Helpers that split DSP signals into subdirectories of at most 28 signals each. For each
 * subdirectory they produce a display text and an HLSD range string.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;

public class DSPStructureBase
{
	public static final int 		MAX_SDIR_SIGNAL_CONTENT 	= 28;
	
	public static final int 		SUBDIR_ARRAY_DIR_TEXT		= 0;
	public static final int 		SUBDIR_ARRAY_HLSD_LIST		= 1;
	
	protected static String[][] createSubdirs(String prefixText,String prefixType,String prefixHLSD,int logClassNr,int maxCount,int limit)
	{
		return createSubdirs(prefixText,prefixType,prefixHLSD,logClassNr,maxCount,limit,0);
	}
	
	protected static String[][] createSubdirs(String prefixText,String prefixType,String prefixHLSD,int logClassNr,int maxCount,int limit,int offset)
	{
		int minIntervallIndexNr4DirText	= 1;
		int maxIntervallIndexNr4DirText	= MAX_SDIR_SIGNAL_CONTENT;

		String[][] subdirs				= new String[maxCount][2];
		
		for(String[] subDir : subdirs)
		{	
			if(limit > 0)
			{
				if(maxIntervallIndexNr4DirText > limit)
				{
					maxIntervallIndexNr4DirText = limit;
				}
			}
			
			int minIntervallIndexHLSDNr		= minIntervallIndexNr4DirText-1;
			int maxIntervallIndexHLSDNr		= maxIntervallIndexNr4DirText;
		
			if(prefixText.equals(""))
			{
				subDir[SUBDIR_ARRAY_DIR_TEXT]	= prefixType+" "+minIntervallIndexNr4DirText;
			}
			else
			{
				subDir[SUBDIR_ARRAY_DIR_TEXT]	= prefixText+" "+prefixType+" "+minIntervallIndexNr4DirText;
			}
			
			// The offset shifts only the range numbers, not the numbers in the directory text.
			minIntervallIndexHLSDNr = minIntervallIndexHLSDNr + offset;
			maxIntervallIndexHLSDNr = maxIntervallIndexHLSDNr + offset;
			
			// With maxCount 2, limit 0 and offset 0, the rows get texts ending in 1 and 29 and
			// ranges "0 28" and "28 56". A positive limit caps the upper bound, so limit 40 makes
			// the second range "28 40".
			subDir[SUBDIR_ARRAY_HLSD_LIST]	= prefixHLSD+":"+LittleHelpers.createLeadingZeros(logClassNr,3)+" "+minIntervallIndexHLSDNr+" "+maxIntervallIndexHLSDNr;
			
			minIntervallIndexNr4DirText = minIntervallIndexNr4DirText+MAX_SDIR_SIGNAL_CONTENT;
			maxIntervallIndexNr4DirText = maxIntervallIndexNr4DirText+MAX_SDIR_SIGNAL_CONTENT;
		}
		
		return subdirs;
	}
	
	protected static int calculateDirCount(int dspSignals)
	{
		// Rounds up: 56 signals give 2 subdirectories, 60 give 3, and 0 gives 0.
		int ranges = dspSignals / MAX_SDIR_SIGNAL_CONTENT;
		
		if(dspSignals % MAX_SDIR_SIGNAL_CONTENT > 0)
		{
			ranges++;	
		}
		
		return ranges;
	}
}
