/*
 * Parses the roles option as a comma separated list, accepts one to three entries, each exactly
 * user, admin or guest, and returns the split array as is.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLORoles extends CLO<String[]> {

  public CLORoles() {
    super("r", "roles", "A comma separated list of roles.");
  }

  @Override
  public final String[] validateAndReturn(final CommandLine mCL) throws Exception {
    final String sRoles = getCommandLineInput(mCL);
    Validate.notEmpty(sRoles, super.getOptionsHelpOutput() + ": Please enter at least one role.");

    // Entries are not trimmed, so "user, admin" yields " admin", which the name check below
    // rejects; duplicates such as "user,user" are not rejected.
    final String roles[] = sRoles.split(",");
    // For example, "user,admin,guest,user" splits into 4 entries and fails here, before any name
    // is checked.
    Validate.inclusiveBetween(1, 3, roles.length, super.getOptionsHelpOutput()
        + ": Invalid number of userroles specified. (1-3 allowed)");

    for (final String s : roles) {
      if (!s.equals("user") && !s.equals("admin") && !s.equals("guest")) {
        throw new Exception(super.getOptionsHelpOutput() + ": Unknown Userrole: '" + s
            + "'. Valid roles: admin, user, guest");
      }
    }

    return roles;
  }
}
