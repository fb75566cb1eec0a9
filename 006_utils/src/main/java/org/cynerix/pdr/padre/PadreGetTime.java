/*
 * Returns the PaDRe server time as the string that the client reports, and wraps a client failure
 * in a PadreCommandException.
 */
package org.cynerix.pdr.padre;

import org.cynerix.pdr.padre.client.PaDReClientException;

/**
 * gets the PaDRe server time (yyyy-MM-dd'T'HH:mm:ss)
 */
public final class PadreGetTime {

	public String execute() throws PadreCommandException {
		try {
			return PadreConfiguration.client().time();
		} catch (final PaDReClientException e) {
			throw new PadreCommandException("couldn't get PaDRe time", e);
		}
	}
}
