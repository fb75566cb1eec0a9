package org.cynerix.pdr.admin.args;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.ValidationException;

/**
 * This command line option allows ID-Lists in the form pdrUo,pdrUo,pdrUo.
 *
 */
public class CLOFromUser extends CLO<List<Identifier>> {

	/**
	 * In order to instantiate a CLOFromUser object.
	 */
	public CLOFromUser() {
		super("fu", "fromuser", "One or multiple pdrUo-IDs.");
	}

	/**
	 * Validates the format and returns a list of users identifiers (only
	 * pdrUo). Each one independent of being valid in terms of existing or not.
	 *
	 */
	@Override
	public final List<Identifier> validateAndReturn(CommandLine mCL) throws ValidationException {
		List<Identifier> resultUserlist = new ArrayList<>();
		String fromUser = getCommandLineInput(mCL);
		Validate.notBlank(fromUser, super.getOptionsHelpOutput() + ": Invalid input.");
		// split drops trailing empty parts, so 'pdrUo.001.001.000000001,' yields one id. An empty
		// part in the middle fails the format check.
		String[] userArray = fromUser.split(",");

		for (String user : userArray) {
			resultUserlist.add(getIdentifier(user, mCL));
		}
		return resultUserlist;
	}

	/**
	 * Checks the input string for correct pdrUo format and returns the
	 * identifier.
	 *
	 * @param user
	 *            the user id to check
	 * @param mCL
	 *            command line object
	 * @return corresponding identifier in PDR-Format
	 * @throws ValidationException
	 *             if input is not in PDR-ID format
	 */
	private Identifier getIdentifier(String user, CommandLine mCL) throws ValidationException {
		// Only the pdrUo type is accepted, and the match is tested on the trimmed part. Other pdr
		// types are rejected even when well formed.
		if (user.trim().matches("^(pdrUo)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
			return new Identifier(user);
		} else {
			// Format errors are reported as the unchecked IllegalArgumentException, carrying the
			// option's help form.
			throw new IllegalArgumentException(super.getOptionsHelpOutput() + ": Illegal user id format: '" + user
					+ "'. (Example: pdrUo.001.001.000000001)");
		}
	}
}
