/*
 * Reads the long project name option, rejects a missing or blank value and any value longer than
 * PROJECTNAME_MAXLENGTH characters, and returns the value unchanged.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLOProjectLongName extends CLO<String> {

  /**
   * This is the upper bound of the inclusive length check below; it is public and not final, so
   * other code can change it at runtime.
   */
  public static int PROJECTNAME_MAXLENGTH = 500;

  public CLOProjectLongName() {
    super("pln", "projectname", "The projects name.");
  }

  @Override
  public final String validateAndReturn(final CommandLine mCL) throws Exception {
    final String pLongName = getCommandLineInput(mCL);

    Validate.notBlank(pLongName, super.getOptionsHelpOutput() + ": No project name specified (long).");
    // The lower bound of 1 can no longer fail after notBlank, so only the upper bound rejects
    // input: 500 characters pass, 501 fail.
    Validate.inclusiveBetween(1, PROJECTNAME_MAXLENGTH, pLongName.length(), super.getOptionsHelpOutput()
        + ": Project name (long) is to long (max. " + PROJECTNAME_MAXLENGTH + " characters allowed).");

    return pLongName;
  }
}
