/*
 * Splits the comma separated touser option into pdrUo ids and returns them as a list in input
 * order. Each piece is trimmed and must match the pdrUo pattern; usernames are not resolved here.
 * Duplicates are kept, and the first invalid piece aborts the whole list with an
 * IllegalArgumentException.
 */
package org.cynerix.pdr.admin.args;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.ValidationException;

public class CLOToUser extends CLO<List<Identifier>> {

  public CLOToUser() {
    super("tu", "touser", "One or multiple pdrUo-IDs.");
  }

  @Override
  public final List<Identifier> validateAndReturn(final CommandLine mCL) throws ValidationException {
    final List<Identifier> resultUserlist = new ArrayList<Identifier>();

    // is there an input?
    final String toUser = getCommandLineInput(mCL);
    Validate.notBlank(toUser, super.getOptionsHelpOutput() + ": Invalid input.");

    // String.split drops trailing empty strings, so "pdrUo.001.001.000000001," yields one entry.
    // An empty middle piece, as in "a,,b", reaches getIdentifier and fails the pattern.
    final String[] userArray = toUser.split(",");
    for (final String user : userArray) {
      resultUserlist.add(getIdentifier(user, mCL));
    }

    return resultUserlist;
  }

  /**
   * mCL is not used. Trimming means " pdrUo.001.001.000000001 " is accepted, while the error
   * message quotes the untrimmed piece.
   */
  private Identifier getIdentifier(final String user, final CommandLine mCL) throws ValidationException {
    if (user.trim().matches("^(pdrUo)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
      return new Identifier(user.trim());
    } else {
      throw new IllegalArgumentException(super.getOptionsHelpOutput() + ": Illegal user id format: '" + user
          + "'. (Example: pdrUo.001.001.000000001)");
    }
  }

}
