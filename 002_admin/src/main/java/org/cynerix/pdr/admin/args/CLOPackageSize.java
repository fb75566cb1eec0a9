package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Specifies the package size, to be used for transferring entities between PaDRe
 * and PDR.
 *
 */
public class CLOPackageSize extends CLO<Integer> {

	private static int _defaultPackageSize = 500;

	/**
	 * Ctr.
	 */
	public CLOPackageSize() {
		super("ps", "packagesize", "The amount of objects commited with every transfer (Default: " + _defaultPackageSize + ").");
	}

	/**
	 * Returns the given input, or the default package size if the option is
	 * absent.
	 */
	@Override
	public final Integer validateAndReturn(CommandLine mCL) throws Exception {
		// Looked up by long name. When the option is absent, the default is printed and returned
		// instead of failing.
		if (!mCL.hasOption(getLongOption())) {
			System.out.println("Package size: " + _defaultPackageSize);
			return _defaultPackageSize;
		}
		String pSize = mCL.getOptionValue(getLongOption());
		Validate.notBlank(pSize, "No package size specified.");
		int pSizeInt;
		try {
			pSizeInt = Integer.parseInt(pSize);
		} catch (NumberFormatException e) {
			throw new NumberFormatException("Illegal format ['ps','packagesize']: " + pSize + ". Allowed are numbers from 1 to 5000.");
		}
		// Accepted range is 1 to 5000, and the default of 500 lies inside it.
		Validate.inclusiveBetween(1, 5000, pSizeInt, "['ps','packagesize'] out of bounds (1-5000 allowed).");
		return pSizeInt;
	}
}
