/*
 * Reads every stored object between two PDR identifiers in one request. Both identifiers are
 * converted to hex PaDRe IDs, joined with a dash and passed as a single span ID.
 */
package org.cynerix.pdr.padre;

import java.util.Collections;
import java.util.List;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreIDException;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.ValidationException;

/**
 * reads the stored objects from the first to the last identifier (same type and project)
 */
public final class PadreSpanReadXml {

	private final String _firstPdrId;

	private final String _lastPdrId;

	public PadreSpanReadXml(final String firstPdrId, final String lastPdrId) {
		_firstPdrId = firstPdrId;
		_lastPdrId = lastPdrId;
	}

	public List<PDRObject> execute() throws PadreCommandException {
		try {
			// Object numbers 26 and 32 give the span
			// pdrAo.001.00a.00000001a-pdrAo.001.00a.000000020. PadreID checks the joined form, so
			// an invalid span fails here.
			final PadreID span = new PadreID(PadreConfiguration.toPadreID(_firstPdrId) + "-" + PadreConfiguration.toPadreID(_lastPdrId));
			// An empty span answer yields an empty list, not an exception as in the single read.
			return PadreConfiguration.toPDRObjects(PadreConfiguration.client().read(Collections.singletonList(span)));
		} catch (final PaDReClientException | ValidationException | PadreIDException e) {
			throw new PadreCommandException("couldn't read objects " + _firstPdrId + "-" + _lastPdrId, e);
		}
	}
}
