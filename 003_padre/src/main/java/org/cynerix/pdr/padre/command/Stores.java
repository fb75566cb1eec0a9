package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

/**
 * Command that provides a /stores URI to get a list of Stores upon request.
 */
public class Stores extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public Stores() {
		_identifier = "GET_STORES"; //$NON-NLS-1$
		_uriRegex = "^/stores$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/stores"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		try {
			List<String> stores = DATA_SOURCE_ADAPTER.stores();
			// The body is List.toString of the store names: a bracketed, comma-separated list with
			// no escaping, so a name containing ", " cannot be told apart.
			return new PadreResponse(stores.toString(), "text/plain", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			throw new CommandException("could not get the list of stores", t); //$NON-NLS-1$
		}
	}
}
