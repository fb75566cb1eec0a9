/*
 * Reads the password option for the project's 'user' account, requires it to be non-blank and at
 * least four characters long, and returns it unchanged.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLOUserPassword extends CLO<String> {

  public CLOUserPassword() {
    super("up", "userpassword", "Passwort for project userobject no. 3: 'user'.");
  }

  @Override
  public final String validateAndReturn(final CommandLine mCL) throws Exception {
    final String userPw = getCommandLineInput(mCL);

    Validate.notBlank(userPw, super.getOptionsHelpOutput() + ": No user password specified.");
    // "abc" fails, and "abcd" passes; four spaces have already failed the blank check above.
    Validate.isTrue(userPw.length() > 3, super.getOptionsHelpOutput() + ": User password minimum length is 4.");

    return userPw;
  }

}
