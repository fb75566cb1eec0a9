/*
 * Asks the configured PaDRe client to create the store of one project, which is named by the
 * project number in 3-digit hex.
 */
package org.cynerix.pdr.padre;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.utils.Identifier;

/**
 * creates the PaDRe store of a project
 */
public final class PadreCreateProject {

	private final int _project;

	public PadreCreateProject(final int project) {
		_project = project;
	}

	public void execute() throws PadreCommandException {
		try {
			// Project 10 gives store 00a. Without setCredentials, client() throws a
			// PadreCommandException, and that one passes through unwrapped.
			PadreConfiguration.client().createStore(Identifier.intToHexString(_project, 3));
		} catch (final PaDReClientException e) {
			throw new PadreCommandException("couldn't create store of project " + _project, e);
		}
	}
}
