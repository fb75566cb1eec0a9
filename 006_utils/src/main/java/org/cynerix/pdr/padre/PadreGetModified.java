/*
 * Collects the identifiers of objects changed since a timestamp, asking once for each PDRType in
 * the project's hex store. It then reads them all in one request and parses each payload into a
 * PDRObject. Parse, client and validation failures all become one PadreCommandException.
 */
package org.cynerix.pdr.padre;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.cynerix.pdr.padre.client.PaDReClient;
import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.ValidationException;

/**
 * gets the objects of all types of a project that were changed since the given time
 */
public final class PadreGetModified {

	private final int _project;

	private final String _timestamp;

	/**
	 * @param timestamp
	 *            yyyy-MM-dd'T'HH:mm:ss
	 */
	public PadreGetModified(final int project, final String timestamp) {
		_project = project;
		_timestamp = timestamp;
	}

	public List<PDRObject> execute() throws PadreCommandException {
		try {
			// Parsed in the JVM's default time zone. A string in another layout fails here with a
			// ParseException before any request is sent.
			final Date since = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(_timestamp);
			final PaDReClient client = PadreConfiguration.client();
			final String store = Identifier.intToHexString(_project, 3);
			final List<PadreID> ids = new Vector<PadreID>();
			// Each type is a separate modified request against the same store, so the number of
			// requests grows with the number of PDRType values.
			for (final PDRType type : PDRType.values()) {
				ids.addAll(client.modified(store, type.toString(), since));
			}
			// an empty read request is no valid request to PaDRe
			return ids.isEmpty() ? new Vector<PDRObject>() : PadreConfiguration.toPDRObjects(client.read(ids));
		} catch (final PaDReClientException | ParseException | ValidationException e) {
			// The message keeps the project and the raw timestamp, and the original failure stays
			// as the cause.
			throw new PadreCommandException(String.format("couldn't get modified objects [project=%d timestamp=%s]", _project, _timestamp), e);
		}
	}
}
