/*
 * Deletes one object in PaDRe by converting its decimal PDR identifier to a hex PaDRe ID and
 * sending a one-element delete request.
 */
package org.cynerix.pdr.padre;

import java.util.Collections;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreIDException;
import org.cynerix.pdr.utils.ValidationException;

/**
 * deletes one object
 */
public final class PadreSingleDelete {

	private final String _pdrId;

	public PadreSingleDelete(final String pdrId) {
		_pdrId = pdrId;
	}

	public void execute() throws PadreCommandException {
		try {
			// An identifier that is not valid fails in toPadreID, before any request. For example,
			// pdrPo.001.002.000000255 becomes pdrPo.001.002.0000000ff.
			PadreConfiguration.client().delete(Collections.singletonList(PadreConfiguration.toPadreID(_pdrId)));
		} catch (final PaDReClientException | ValidationException | PadreIDException e) {
			throw new PadreCommandException("couldn't delete object " + _pdrId, e);
		}
	}
}
