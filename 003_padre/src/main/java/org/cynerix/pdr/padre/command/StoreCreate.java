package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

/**
 * Command that provides an URI to create a store upon request.
 */
public class StoreCreate extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public StoreCreate() {
		_identifier = "GET_CREATE_STORE"; //$NON-NLS-1$
		// The group takes everything after "/store/create/", slashes included, as the store name.
		_uriRegex = "^/store/create/(.+?)$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/store/create/%s"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		String store = super.getGroupFromURIPath(1);
		try {
			DATA_SOURCE_ADAPTER.createStore(store);
		} catch (Throwable t) {
			throw new CommandException("could not create store: " + store, t); //$NON-NLS-1$
		}
		// Success returns null, so no response body is produced and callers must accept a null
		// response.
		return null;
	}
}
