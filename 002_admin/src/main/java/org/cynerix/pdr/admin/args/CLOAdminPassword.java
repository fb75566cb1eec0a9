package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * The project password of the "admin" user of this pdr installation.
 *
 */
public class CLOAdminPassword extends CLO<String> {

	/**
	 * In order to instantiate a CLOAdminPassword object.
	 */
	public CLOAdminPassword() {
		super("ap", "adminpassword", "Passwort for this projects 2nd user: 'admin'.");
	}

	/**
	 * Validates whether the password was specified or not.
	 *
	 * @throws Exception
	 *             if a problem occurs
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String adminPw = super.getCommandLineInput(mCL);
		Validate.notBlank(adminPw, "No admin password specified.");
		// Length is counted after trimming, so at least four characters are needed. There is no
		// upper bound, unlike the pdrAdmin password.
		Validate.isTrue(adminPw.length() > 3, "Admin password minimum length is 4.");
		return adminPw;
	}
}
