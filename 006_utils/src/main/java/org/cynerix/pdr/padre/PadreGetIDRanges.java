package org.cynerix.pdr.padre;

import java.util.List;
import java.util.Vector;

import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.ValidationException;

/**
 * gets the ranges of occupied object numbers of a type and project within the given bounds (inclusive)
 */
public final class PadreGetIDRanges {

	private final PDRType _type;

	private final int _instance;

	private final int _project;

	private final int _lowerBound;

	private final int _upperBound;

	public PadreGetIDRanges(final PDRType type, final int instance, final int project, final int lowerBound, final int upperBound) {
		_type = type;
		_instance = instance;
		_project = project;
		_lowerBound = lowerBound;
		_upperBound = upperBound;
	}

	/**
	 * @return the occupied ranges in ascending order, cut to the bounds
	 */
	public List<IDRange> execute() throws PadreCommandException {
		try {
			final List<IDRange> ranges = new Vector<IDRange>();
			// PaDRe answers every range of the store and type, in hex and ascending
			for (final PadreID id : PadreConfiguration.client().ranges(Identifier.intToHexString(_project, 3), _type.toString())) {
				final long lower = Math.max(id.getLowerBound().getValueObject(), _lowerBound);
				final long upper = Math.min(id.getUpperBound().getValueObject(), _upperBound);
				if (lower <= upper) {
					ranges.add(new IDRange(_type, _instance, _project, (int) lower, (int) upper));
				}
			}
			return ranges;
		} catch (final PaDReClientException | ValidationException e) {
			throw new PadreCommandException(String.format("couldn't get id ranges [type=%s project=%d]", _type, _project), e);
		}
	}
}
