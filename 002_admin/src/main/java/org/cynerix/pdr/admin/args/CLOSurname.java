/*
 * Returns the surname option exactly as read, with no validation of its own.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;

public class CLOSurname extends CLO<String> {

  public CLOSurname() {
    super("sn", "surname", "A users surname.");
  }

  @Override
  public final String validateAndReturn(final CommandLine mCL) throws Exception {
    return getCommandLineInput(mCL);
  }

}
