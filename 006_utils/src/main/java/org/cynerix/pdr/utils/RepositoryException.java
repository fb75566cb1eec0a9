package org.cynerix.pdr.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exception thrown by Repository.
 */
public class RepositoryException extends Exception {

	/**
	 * generated ID
	 */
	private static final long serialVersionUID = -6555979550628371877L;

	/**
	 * the regular expression pattern that is used to check if the message has already combined with
	 * an error source (e. g. validation error)
	 */
	private static final Pattern PATTERN_COMBINED_MESSAGE = Pattern.compile("^\\[([A-Z]+?)\\]-(.*?)$");

	/**
	 * combined message
	 */
	private String _message = null;

	/**
	 * constructs a new RepositoryException with the given message padded on the left with the unknown
	 * error source
	 * 
	 * @param message
	 *            plain message string
	 */
	public RepositoryException(final String message) {
		this(ErrorSource.UNKNOWN, message);
	}

	/**
	 * constructs a new RepositoryException with the given message padded on the left with the error
	 * source
	 * 
	 * @param errorSource
	 *            source type of this exception
	 * @param message
	 *            plain message string
	 */
	public RepositoryException(final ErrorSource errorSource, final String message) {
		super(message);
		// getMessage returns this composed text; the superclass keeps the plain message.
		_message = composeMessage(errorSource, message);
	}

	/**
	 * constructs a new RepositoryException with the unknown error source and the given cause
	 * 
	 * @param e
	 *            cause of the exception
	 */
	public RepositoryException(final Throwable e) {
		this(ErrorSource.UNKNOWN, e);
	}

	/**
	 * constructs a new RepositoryException with the given error source and the given cause
	 * 
	 * @param errorSource
	 *            source type of this exception
	 * @param e
	 *            cause of the exception
	 */
	public RepositoryException(final ErrorSource errorSource, final Throwable e) {
		super(e);
		// With only a cause, the composed message is the bare prefix, e.g. "[UNKNOWN]-". The
		// cause's text is not included.
		_message = composeMessage(errorSource, null);
	}

	/**
	 * constructs a new RepositoryException with the given message padded on the left with the unknown
	 * error source and the given cause
	 * 
	 * @param message
	 *            plain message string
	 * @param e
	 *            cause of the exception
	 */
	public RepositoryException(final String message, final Throwable e) {
		this(ErrorSource.UNKNOWN, message, e);
	}

	/**
	 * constructs a new RepositoryException with the given message padded on the left with the given
	 * error source and the given cause
	 * 
	 * @param errorSource
	 *            source type of this exception
	 * @param message
	 *            plain message string
	 * @param e
	 *            cause of the exception
	 */
	public RepositoryException(final ErrorSource errorSource, final String message, final Throwable e) {
		super(message, e);
		_message = composeMessage(errorSource, message);
	}

	/**
	 * builds a message string containing the error source of this exception
	 * 
	 * @param errorSource
	 *            the source of the exception
	 * @param message
	 *            the plain message
	 * @return the composed message string
	 */
	private static String composeMessage(final ErrorSource errorSource, final String message) {
		// A null message is treated as empty, giving just the prefix.
		final StringBuilder messageBuilder = new StringBuilder(null == message ? "" : message);
		final Matcher matcher = PATTERN_COMBINED_MESSAGE.matcher(messageBuilder.toString());
		// A message that already starts with a "[SOURCE]-" tag is kept as is, and the given
		// errorSource is then ignored. Without DOTALL, a message containing a line break never
		// matches and gets a prefix. Example: STORAGE and "disk full" give "[STORAGE]-disk full".
		if (!matcher.find()) {
			// message has not been composed, yet => do it now
			messageBuilder.insert(0, "]-");
			messageBuilder.insert(0, errorSource.toString());
			messageBuilder.insert(0, "[");
		}
		return messageBuilder.toString();
	}

	/**
	 * @see Exception#getMessage()
	 */
	@Override
	public final String getMessage() {
		return _message;
	}

	/**
	 * returns the composed error source that is containted in the message of this error
	 * 
	 * @return the error source
	 */
	public final ErrorSource getErrorSourceFromMessage() {
		final Matcher matcher = PATTERN_COMBINED_MESSAGE.matcher(_message);
		if (matcher.find()) {
			final String errorSourceFound = matcher.group(1);
			// A tag that names no known source, or no tag at all, maps to UNKNOWN.
			if (errorSourceFound.equals(ErrorSource.VALIDATION.toString())) {
				return ErrorSource.VALIDATION;
			} else if (errorSourceFound.equals(ErrorSource.STORAGE.toString())) {
				return ErrorSource.STORAGE;
			} else if (errorSourceFound.equals(ErrorSource.INDEX.toString())) {
				return ErrorSource.INDEX;
			} else {
				return ErrorSource.UNKNOWN;
			}
		} else {
			return ErrorSource.UNKNOWN;
		}
	}

	/**
	 * type representing the possible reasons of the exception
	 */
	public enum ErrorSource {
		/**
		 * indicates that the exception was thrown due to a validation error
		 */
		VALIDATION {
			/**
			 * returns the name of the error source
			 * 
			 * @return name of the error source
			 */
			@Override
			public String toString() {
				return "VALIDATION";
			}
		},

		/**
		 * indicates that the exception was thrown due to a problem in the storage (PaDRe)
		 */
		STORAGE {
			/**
			 * returns the name of the error source
			 * 
			 * @return name of the error source
			 */
			@Override
			public String toString() {
				return "STORAGE";
			}
		},

		/**
		 * indicates that the exception was thrown due to a problem in the index (Solr)
		 */
		INDEX {
			/**
			 * returns the name of the error source
			 * 
			 * @return name of the error source
			 */
			@Override
			public String toString() {
				return "INDEX";
			}
		},

		/**
		 * indicates that the exception was thrown due to an unknown problem
		 */
		UNKNOWN {
			/**
			 * returns the name of the error source
			 * 
			 * @return name of the error source
			 */
			@Override
			public String toString() {
				return "UNKNOWN";
			}
		}
	}
}
