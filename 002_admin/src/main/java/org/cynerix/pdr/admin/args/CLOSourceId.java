/*
 * Turns the source user option into an Identifier. Input that matches the pdrUo id pattern (three
 * dot separated digit groups of 3, 3 and 9 digits) is wrapped directly. Any other input is treated
 * as a username and resolved through Repository within the project given by the project id option.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

public class CLOSourceId extends CLO<Identifier> {

  public CLOSourceId() {
    super("sid", "sourceid", "A PDR user ID or a username.");
  }

  @Override
  public final Identifier validateAndReturn(final CommandLine mCL) throws Exception {
    // is there an input?
    final String user = getCommandLineInput(mCL);
    Validate.notBlank(user, super.getOptionsHelpOutput() + ": Invalid input (empty).");

    Identifier userId;

    // looks like a user identifier?
    if (user.matches("^(pdrUo)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
      // yes
      userId = new Identifier(user);
    } else {
      // no, look the user name up in the project

      final int pId = new CLOProjectId().validateAndReturn(mCL);
      // The project id option is read and validated only on this username path, so a raw pdrUo id
      // needs no project option; any validation error from CLOProjectId propagates unchanged.
      try {
        userId = Repository.getUserID(user, pId);
      } catch (final RepositoryException e) {
        // A failed lookup becomes an IllegalArgumentException that names the user and the project;
        // the original RepositoryException is not attached.
        throw new IllegalArgumentException(super.getOptionsHelpOutput() + ": User '" + user + "' not found in project "
            + pId + ".");
      }
    }

    return userId;
  }

}
