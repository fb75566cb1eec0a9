package org.cynerix.pdr.padre;

import java.util.List;

import org.cynerix.pdr.padre.client.PaDReClientException;

/**
 * gets the 3-digit hex names of the PaDRe stores, one per project
 */
public final class PadreGetProjects {

	public List<String> execute() throws PadreCommandException {
		try {
			return PadreConfiguration.client().stores();
		} catch (final PaDReClientException e) {
			throw new PadreCommandException("couldn't get PaDRe stores", e);
		}
	}
}
