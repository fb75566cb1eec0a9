package org.cynerix.pdr.padre;

import java.net.URI;
import java.util.List;
import java.util.Vector;

import org.cynerix.pdr.padre.client.PaDReClient;
import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreIDException;
import org.cynerix.pdr.padre.request.PadreObject;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.ValidationException;

/**
 * shared configuration of the PaDRe client commands: the client of the configured PaDRe server
 */
public final class PadreConfiguration {

	private static final PadreConfiguration INSTANCE = new PadreConfiguration();

	private volatile PaDReClient _padreClient = null;

	private PadreConfiguration() {
		// shared instance only
	}

	public static PadreConfiguration getInstance() {
		return INSTANCE;
	}

	/**
	 * builds the client, which discovers the server's methods
	 * 
	 * @throws PaDReClientException
	 *             if the server cannot be discovered
	 */
	public void setCredentials(final URI padreApi, final String user, final String password) throws PaDReClientException {
		_padreClient = new PaDReClient(padreApi, user, password);
	}

	/**
	 * @return the client, or null before setCredentials
	 */
	public PaDReClient getPadreClient() {
		return _padreClient;
	}

	/**
	 * @return the configured client
	 * @throws PadreCommandException
	 *             if PaDRe has not been configured
	 */
	static PaDReClient client() throws PadreCommandException {
		final PaDReClient client = INSTANCE.getPadreClient();
		if (null == client) {
			throw new PadreCommandException("PaDRe is not configured");
		}
		return client;
	}

	/**
	 * converts a PDR identifier (decimal numbers) to a PaDRe ID (hex numbers), e.g. pdrAo.001.010.000000026 to
	 * pdrAo.001.00a.00000001a
	 */
	static PadreID toPadreID(final String pdrId) throws ValidationException, PadreIDException {
		final Identifier id = new Identifier(pdrId);
		return new PadreID(id.getType() + "." + Identifier.intToHexString(id.getInstanceNumber(), 3) + "."
				+ Identifier.intToHexString(id.getProjectNumber(), 3) + "." + Identifier.intToHexString(id.getObjectNumber(), 9));
	}

	/**
	 * @return the PDR objects of the payloads of the given PaDRe objects
	 */
	static List<PDRObject> toPDRObjects(final List<PadreObject> padreObjects) throws ValidationException {
		final List<PDRObject> objects = new Vector<PDRObject>(padreObjects.size());
		for (final PadreObject padreObject : padreObjects) {
			objects.add(new PDRObject(padreObject.getPayload()));
		}
		return objects;
	}
}
