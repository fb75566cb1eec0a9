/*
 * Reads the short project name option, rejects a missing or blank value and anything over
 * PROJECTNAMESHORT_MAXLENGTH characters, and returns it unchanged.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLOProjectShortName extends CLO<String> {
  
  /**
   * This is the upper bound of the inclusive length check; it is public and not final, so the
   * limit can be changed from elsewhere.
   */
  public static int PROJECTNAMESHORT_MAXLENGTH = 10;
  
  public CLOProjectShortName() {
    super("psn", "projectshortname", "The short form of the projects name.");
  }
  
  @Override
  public final String validateAndReturn(final CommandLine mCL) throws Exception {
    final String pShortName = getCommandLineInput(mCL);
    
    Validate.notBlank(pShortName, super.getOptionsHelpOutput() + ": No project name specified (short).");
    // With the default of 10, a value like "PROJ123456" (10 characters) passes and "PROJ1234567"
    // (11) fails with an IllegalArgumentException.
    Validate.inclusiveBetween(1, PROJECTNAMESHORT_MAXLENGTH, pShortName.length(), super.getOptionsHelpOutput()
        + ": Project name (short) is to long (max. " + PROJECTNAMESHORT_MAXLENGTH + " characters allowed).");
    
    return pShortName;
  }
  
}
