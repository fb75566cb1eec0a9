package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreIDException;

/**
 * Command that provides a store/type URI that returns ranges of IDs as
 * List<PadreID> upon request.
 */
public class Ranges extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public Ranges() {
		_identifier = "GET_RANGES"; //$NON-NLS-1$
		_uriRegex = "^/store/ranges/(.+?)/(.+?)$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/store/ranges/%s/%s"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		// The lazy first group stops at the first slash and the anchored second group takes the
		// rest, so "/store/ranges/a/b/c" yields store "a" and type "b/c".
		String store = super.getGroupFromURIPath(1);
		String type = super.getGroupFromURIPath(2);
		String instance;

		try {
			// The instance name goes into every ID prefix, so it is fetched before the ranges are
			// built.
			instance = DATA_SOURCE_ADAPTER.instance();
			List<PadreID> ids = getRanges(type, instance, store, this.getLongRanges(DATA_SOURCE_ADAPTER.ids(store, type)));
			return new PadreResponse(ids.toString(), "text/plain", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			// Catching Throwable means any failure, errors included, reaches the caller as a
			// CommandException naming the store and type.
			throw new CommandException("could not get id ranges (store: " + store + "; type: " + type + ")", t); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Creates a List<LongRange> from a List<Long>.
	 * 
	 * @param longs
	 *            data
	 * @return a List<LongRange> object
	 */
	private List<LongRange> getLongRanges(List<Long> longs) {
		List<LongRange> ranges = new Vector<LongRange>();
		Long lastLong = null;
		// IDs are expected in ascending order. A value exactly one above the previous one extends
		// the last range, and anything else starts a new range. So [1, 2, 3, 7] gives 1-3 and 7, a
		// repeated value starts its own range, and an empty list gives no ranges.
		for (Long l : longs) {
			if (ranges.size() == 0) {
				ranges.add(new LongRange(l));
			} else if (l == lastLong + 1) {
				ranges.get(ranges.size() - 1).setUpper(l);
			} else {
				ranges.add(new LongRange(l));
			}
			lastLong = l;
		}
		return ranges;
	}

	/**
	 * Creates a List<PadreID> object based on a List<LongRange>.
	 * 
	 * @param type
	 *            the type
	 * @param instance
	 *            the instance name
	 * @param store
	 *            the store
	 * @param ranges
	 *            ranges as List<LongRange>
	 * @return a List<PadreID> object
	 * @throws PadreIDException
	 *             exception while forming ranged IDs
	 */
	private List<PadreID> getRanges(String type, String instance, String store, List<LongRange> ranges) throws PadreIDException {
		List<PadreID> ids = new Vector<PadreID>();
		StringBuilder sb = new StringBuilder();

		// build the common prefix once
		sb.append(type);
		sb.append('.');
		sb.append(instance);
		sb.append('.');
		sb.append(store);
		sb.append('.');

		// The prefix runs type, instance, store, each followed by a dot, which is not the
		// store/type order of the URI.
		final String PREFIX = sb.toString();

		for (LongRange range : ranges) {
			// clear the buffer to start afresh with a clean range
			sb.delete(0, sb.length());

			// With type "t", instance "i" and store "s", the range 1-3 becomes
			// "t.i.s.000000001-t.i.s.000000003" and the single value 1 becomes "t.i.s.000000001".
			if (range.isSpan()) {
				// span: prefix + lower, '-', prefix + upper
				sb.append(PREFIX);
				sb.append(longToObjectIDPart(range.getLower()));
				sb.append('-');
				sb.append(PREFIX);
				sb.append(longToObjectIDPart(range.getUpper()));
			} else {
				// single value: prefix + lower
				sb.append(PREFIX);
				sb.append(longToObjectIDPart(range.getLower()));
			}
			ids.add(new PadreID(sb.toString()));
		}
		return ids;
	}

	/**
	 * Converts a Long to a padre object ID part (hex, zero-padded to 9
	 * characters).
	 * 
	 * @param l
	 *            the long
	 * @return the object ID part as String
	 */
	private String longToObjectIDPart(long l) {
		// Long.toHexString gives lower-case unsigned hex, so 255 becomes "0000000ff". Values
		// longer than nine hex digits are kept whole, and negative ones give sixteen digits.
		StringBuilder sb = new StringBuilder(Long.toHexString(l));
		while (9 > sb.length()) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * Helper class to keep ranges of long values.
	 */
	private class LongRange {
		private Long _lower;
		private Long _upper;

		/**
		 * Creates a new instance of this class.
		 * 
		 * @param number
		 *            the first number in a new range
		 */
		public LongRange(Long number) {
			// A new range starts with lower equal to upper, and setUpper later widens it.
			this(number, number);
		}

		/**
		 * Creates a new instance of this class.
		 * 
		 * @param lower
		 *            lower bound of this range
		 * @param upper
		 *            upper bound of this range
		 */
		public LongRange(Long lower, Long upper) {
			_lower = lower;
			_upper = upper;
		}

		/**
		 * Returns the lower bound of this range.
		 * 
		 * @return the lower bound
		 */
		public Long getLower() {
			return _lower;
		}

		/**
		 * Sets the upper bound of this range.
		 * 
		 * @param upper
		 *            the upper bound
		 */
		public void setUpper(Long upper) {
			_upper = upper;
		}

		/**
		 * Returns the upper bound of this range.
		 * 
		 * @return the upper bound
		 */
		public Long getUpper() {
			return _upper;
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return _lower + "-" + _upper; //$NON-NLS-1$
		}

		/**
		 * Determines if this range is a span of at least two values.
		 * 
		 * @return {@code true} if this range is a span
		 */
		public boolean isSpan() {
			return _lower != _upper;
		}
	}
}
