package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * The "from" value in a range from-to, used to declare an entity which needs to
 * be patched.
 *
 */
public class CLOFrom extends CLO<Integer> {

	/**
	 * Ctr.
	 */
	public CLOFrom() {
		super("f", "from", "Beginning of a range.");
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public final Integer validateAndReturn(CommandLine mCL) throws Exception {
		String sFrom = getCommandLineInput(mCL);
		int from;
		try {
			// Parsing accepts a leading sign, so '-5' parses here and is then rejected by the
			// range check below.
			from = Integer.parseInt(sFrom);
		} catch (NumberFormatException e) {
			throw new Exception("Invalid parameter value. '" + super.getOptionsHelpOutput() + "' has to be a number.");
		}

		// 999999999 is the largest nine-digit value, the same width as the last segment of an id
		// such as pdrAo.001.001.000000001.
		Validate.inclusiveBetween(1, 999999999, from, "Invalid parameter value. '" + super.getOptionsHelpOutput()
				+ "' has to be in range [1-999999999]");
		return from;
	}

}
