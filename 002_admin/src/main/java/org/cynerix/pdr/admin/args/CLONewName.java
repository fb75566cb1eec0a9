/*
 * Reads the -nn/--newname option as a trimmed username and accepts it only when it is non-blank
 * and at most 25 characters long.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * A new username for an existing user.
 *
 */
public class CLONewName extends CLO<String> {

    /**
     * Ctr.
     */
    public CLONewName() {
        super("nn", "newname", "A new Username.");
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public final String validateAndReturn(final CommandLine mCL) throws Exception {
        String newusername = getCommandLineInput(mCL);
        Validate.notBlank(newusername, super.getOptionsHelpOutput() + ": The new Username is invalid.");
        // Length counts the trimmed text, so ' bob ' is 3; notBlank already ensures the minimum of
        // 1.
        Validate.inclusiveBetween(1, 25, newusername.length(), super.getOptionsHelpOutput() + ": Invalid Format for the new username (allowed: 1-25).");
        return newusername;
    }
}
