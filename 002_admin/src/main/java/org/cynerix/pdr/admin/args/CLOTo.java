/*
 * Parses the end-of-range option as an int and accepts only values from 1 to 999999999 inclusive.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLOTo extends CLO<Integer> {

  public CLOTo() {
    super("to", "to", "End of a range.");
  }

  @Override
  public final Integer validateAndReturn(final CommandLine mCL) throws Exception {
    final String sTo = getCommandLineInput(mCL);

    int to;
    try {
      // Non-numeric input such as "12a", or input outside int range, throws NumberFormatException,
      // which is rethrown with the raw text.
      to = Integer.parseInt(sTo);
    } catch (final NumberFormatException e) {
      throw new Exception(super.getOptionsHelpOutput() + ": '" + sTo
          + "' in an invalid parameter value. Has to be a number.");
    }

    // 0 and negative numbers fail here; 999999999 fits in an int, so any number above it is
    // rejected here rather than by parseInt.
    Validate.inclusiveBetween(1, 999999999, to, "Invalid parameter value. " + super.getOptionsHelpOutput()
        + " has to be in range [1-999999999]");

    return to;
  }

}
