package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Project id option, read by its long name 'projectid' rather than its short one.
 */
public class CLOProjectId extends CLO<Integer> {

	/**
	 * In order to instantiate a CLOProjectId object.
	 */
	public CLOProjectId() {
		super("pid", "projectid", "The Project ID.");
	}

	/**
	 * Validates the project id declaration.
	 * 
	 * @param mCL
	 *            the command line to get the value from
	 * @return the project id
	 */
	@Override
	public final Integer validateAndReturn(CommandLine mCL) throws Exception {
		// Not trimmed, unlike options read through getCommandLineInput, so a value like ' 5' fails
		// parsing.
		String pIdStr = mCL.getOptionValue(getLongOption());
		Validate.notBlank(pIdStr, "No project ID specified.");
		int pId;
		try {
			pId = Integer.parseInt(pIdStr);
		} catch (NumberFormatException e) {
			throw new NumberFormatException("Illegal format 'projectId': " + pIdStr + ". Allowed are numbers from 1 to 999.");
		}
		// 999 is the largest three-digit value, the width of the id segments after the type.
		Validate.inclusiveBetween(1, 999, pId, "Project ID out of bounds (1-999 allowed).");
		return pId;
	}
}
