/*
 * Returns the instance string that the configured PaDRe client reports, and wraps a client failure
 * in a PadreCommandException.
 */
package org.cynerix.pdr.padre;

import org.cynerix.pdr.padre.client.PaDReClientException;

/**
 * gets the PaDRe instance (hex, e.g. 001)
 */
public final class PadreGetInstance {

	public String execute() throws PadreCommandException {
		try {
			return PadreConfiguration.client().instance();
		} catch (final PaDReClientException e) {
			throw new PadreCommandException("couldn't get PaDRe instance", e);
		}
	}
}
