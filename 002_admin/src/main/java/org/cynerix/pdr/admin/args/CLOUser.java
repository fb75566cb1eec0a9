/*
 * Resolves the user option to an Identifier. Input matching the pdrUo id pattern is wrapped
 * directly. Other input is taken as a username and looked up through Repository in the project
 * given by the project id option.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

public class CLOUser extends CLO<Identifier> {

  public CLOUser() {
    super("u", "user", "A pdrUo-ID or a PDR-Users name.");
  }

  @Override
  public final Identifier validateAndReturn(final CommandLine mCL) throws Exception {
    // is there an input?
    final String user = getCommandLineInput(mCL);
    Validate.notBlank(user, super.getOptionsHelpOutput() + ": Invalid input.");

    // The pattern is matched against the untrimmed input, so an id with surrounding spaces falls
    // through to the username lookup instead.
    Identifier userId;

    // looks like a user identifier?
    if (user.matches("^(pdrUo)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
      // yes
      userId = new Identifier(user);
    } else {
      // no

      final int pId = new CLOProjectId().validateAndReturn(mCL);
      // The project id is validated only here, so passing a raw pdrUo id never requires the
      // project option.
      try {
        userId = Repository.getUserID(user, pId);
      } catch (final RepositoryException e) {
        // The caller gets an IllegalArgumentException naming the user and the project, without the
        // repository cause.
        throw new IllegalArgumentException(super.getOptionsHelpOutput() + ": User '" + user
            + "' not found in project " + pId + ".");
      }
    }

    return userId;
  }
}
