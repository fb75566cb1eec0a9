/*
 * Reads one object from PaDRe by its PDR identifier and returns the parsed PDRObject. An answer
 * without that object is reported as an error.
 */
package org.cynerix.pdr.padre;

import java.util.Collections;
import java.util.List;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreIDException;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.ValidationException;

/**
 * reads one object
 */
public final class PadreSingleReadXml {

	private final String _pdrId;

	public PadreSingleReadXml(final String pdrId) {
		_pdrId = pdrId;
	}

	/**
	 * @throws PadreCommandException
	 *             also if the object is not stored
	 */
	public PDRObject execute() throws PadreCommandException {
		try {
			// The conversion to a hex ID runs before the read, so an identifier that is not valid
			// fails without a request.
			final List<PDRObject> objects = PadreConfiguration.toPDRObjects(PadreConfiguration.client().read(
					Collections.singletonList(PadreConfiguration.toPadreID(_pdrId))));
			// This exception is not one of the caught types, so it leaves the method with its own
			// message instead of the generic "couldn't read" one.
			if (objects.isEmpty()) {
				throw new PadreCommandException("object not found: " + _pdrId);
			}
			// If the answer holds more than one object, only the first is returned.
			return objects.get(0);
		} catch (final PaDReClientException | ValidationException | PadreIDException e) {
			throw new PadreCommandException("couldn't read object " + _pdrId, e);
		}
	}
}
