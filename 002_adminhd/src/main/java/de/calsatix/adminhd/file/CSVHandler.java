package de.calsatix.adminhd.file;

/**
 * Divide CSV lines (comma separated) into fields and combine fields to lines.
 */
public final class CSVHandler {
	
	private static final String SEPARATOR = ",";
	
	/**
	 * @param fieldCount	0: all fields of the line, else exactly this many (missing ones are "")
	 */
	public String[] divideLineIntoFields(String line, int fieldCount) {
		// Limit -1 keeps trailing empty fields: "a,,b," gives four fields. There is no quoting, so
		// a comma inside a value splits it.
		String[] fields = line.split(SEPARATOR, -1);
		if (fieldCount <= 0)
			return fields;
		
		String[] result = new String[fieldCount];
		for (int i = 0; i < fieldCount; i++)
			result[i] = (i < fields.length) ? fields[i] : "";
		return result;
	}
	
	public String combineFieldsToLine(String[] fields) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				line.append(SEPARATOR);
			// A null field is written as an empty one.
			if (fields[i] != null)
				line.append(fields[i]);
		}
		return line.toString();
	}
}
