package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

/**
 * Command that provides an URI to reset a store upon request.
 */
public class StoreReset extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public StoreReset() {
		_identifier = "GET_RESET_STORE"; //$NON-NLS-1$
		// The group takes everything after "/store/reset/", slashes included, as the store name.
		_uriRegex = "^/store/reset/(.+?)$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/store/reset/%s"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		String store = super.getGroupFromURIPath(1);
		try {
			DATA_SOURCE_ADAPTER.resetStore(store);
		} catch (Throwable t) {
			throw new CommandException("could not reset store: " + store, t); //$NON-NLS-1$
		}
		// Success returns null, so no response body is produced and callers must accept a null
		// response.
		return null;
	}
}
