package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;

/**
 * Pdr type declaration.
 *
 */
public class CLOPdrType extends CLO<PDRType> {

	/**
	 * In order to instantiate a CLOPdrType object.
	 */
	public CLOPdrType() {
		super("t", "type", "PDR object type (pdrPo, pdrAo, pdrRo, pdrUo)");
	}

	/**
	 * Validates whether the PDR-Type was valid.
	 *
	 * @exception Exception
	 *                if a problem occurs
	 *
	 */
	@Override
	public final PDRType validateAndReturn(CommandLine mCL) throws Exception {
		String sType = getCommandLineInput(mCL);

		Validate.notNull(sType,
				super.getOptionsHelpOutput() + ": Invalid or empty input. "
						+ "Must be one of the following: 'pdrUo', 'pdrPo', 'pdrAo', 'pdrRo'.");

		// Mapping text to a type is left to Identifier.typeFromString. A null result is treated as
		// an unknown name and reported with the accepted list.
		final PDRType type = Identifier.typeFromString(sType);
		Validate.notNull(type,
				super.getOptionsHelpOutput() + ": Invalid input. Must be one of the following: 'pdrUo', 'pdrPo', 'pdrAo', 'pdrRo'.");

		return type;
	}
}
