/*
 * Resolves the target user option to an Identifier. Despite the help text, input that does not
 * match the pdrUo id pattern is still accepted: it is looked up as a username in the project given
 * by the project id option. A matching id is wrapped without any repository access.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

public class CLOTargetId extends CLO<Identifier> {

  public CLOTargetId() {
    super("tid", "targetid", "A PDR user ID.");
  }

  @Override
  public final Identifier validateAndReturn(final CommandLine mCL) throws Exception {
    // is there an input?
    final String user = getCommandLineInput(mCL);
    // A blank or whitespace-only value fails here, before either branch runs.
    Validate.notBlank(user, super.getOptionsHelpOutput() + ": Invalid input.");

    Identifier userId;

    // looks like a user identifier?
    if (user.matches("^(pdrUo)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
      // yes
      userId = new Identifier(user);
    } else {
      // no, look the user name up in the project

      final int pId = new CLOProjectId().validateAndReturn(mCL);
      // Only this branch depends on the project id option; CLOProjectId validation errors surface
      // before the lookup runs.
      try {
        userId = Repository.getUserID(user, pId);
      } catch (final RepositoryException e) {
        // The caller sees an IllegalArgumentException naming the user and the project, not the
        // RepositoryException.
        throw new IllegalArgumentException(super.getOptionsHelpOutput() + ": User '" + user
            + "' not found in project " + pId + ".");
      }
    }

    return userId;
  }
}
