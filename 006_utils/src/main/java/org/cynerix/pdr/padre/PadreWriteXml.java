/*
 * Writes a batch of PDR objects to PaDRe in one request. Each object's XML content is paired with
 * the hex PaDRe ID of its modified identifier.
 */
package org.cynerix.pdr.padre;

import java.util.List;
import java.util.Vector;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreIDException;
import org.cynerix.pdr.padre.request.PadreObject;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.ValidationException;

/**
 * writes objects under their modified identifiers
 */
public final class PadreWriteXml {

	private final List<PDRObject> _objects;

	public PadreWriteXml(final List<PDRObject> objects) {
		_objects = objects;
	}

	public void execute() throws PadreCommandException {
		try {
			// Every identifier is converted before the write call, so one invalid identifier
			// aborts the whole batch with nothing written.
			final List<PadreObject> padreObjects = new Vector<PadreObject>(_objects.size());
			for (final PDRObject object : _objects) {
				padreObjects.add(new PadreObject(PadreConfiguration.toPadreID(object.getModifiedIdentifier().toString()), object.getXMLContent()));
			}
			PadreConfiguration.client().write(padreObjects);
		} catch (final PaDReClientException | ValidationException | PadreIDException e) {
			// Only the batch size goes into the message; the failing identifier is found through
			// the cause.
			throw new PadreCommandException("couldn't write objects: " + _objects.size(), e);
		}
	}
}
