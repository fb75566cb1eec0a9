package org.cynerix.pdr.admin.args;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;

/**
 * This command line option allows a List of comma-separated PDR types.
 *
 */
public class CLOPdrTypes extends CLO<List<PDRType>> {

	/**
	 * In order to instantiate a CLOPdrTypes object.
	 */
	public CLOPdrTypes() {
		super("t", "types", "Multiple PDR object types (e.g. pdrPo,pdrAo)");
	}

	/**
	 * Validates whether he types given are valid pdr types.
	 *
	 * @throws Exception
	 *             if a problem occurs
	 */
	@Override
	public final List<PDRType> validateAndReturn(CommandLine mCL) throws Exception {
		String sType = getCommandLineInput(mCL);

		Validate.notNull(sType,
				super.getOptionsHelpOutput() + ": Invalid or empty input. "
						+ "Must be one of the following: 'pdrUo', 'pdrPo', 'pdrAo', 'pdrRo'.");

		// Between one and four names are accepted. split drops trailing empty parts, so
		// 'pdrPo,pdrAo,' counts as two.
		final String[] types = sType.split(",");
		Validate.inclusiveBetween(1, 4, types.length, super.getOptionsHelpOutput() + ": Invalid number of pdr types specified.");

		List<PDRType> resultList = new ArrayList<>();

		// Duplicates are kept, so 'pdrPo,pdrPo' yields pdrPo twice. Parts are passed untrimmed, so
		// 'pdrPo, pdrAo' hands ' pdrAo' to typeFromString.
		for (String s : types) {
			final PDRType type = Identifier.typeFromString(s);
			Validate.notNull(type, super.getOptionsHelpOutput()
					+ ": Invalid input. Must be one of the following: 'pdrUo', 'pdrPo', 'pdrAo', 'pdrRo'. Was '" + s + "'");
			resultList.add(type);
		}

		return resultList;
	}
}
