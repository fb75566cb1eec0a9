package org.cynerix.pdr.utils;

/**
 * range of object numbers (both bounds inclusive) of one type, instance and project
 */
public final class IDRange {

	private final Identifier _lower;

	private final Identifier _upper;

	/**
	 * @throws ValidationException
	 *             if lower is greater than upper or a number is out of range
	 */
	public IDRange(final PDRType type, final int instance, final int project, final int lower, final int upper) throws ValidationException {
		if (lower > upper) {
			throw new ValidationException(String.format("lower bound %d is greater than upper bound %d", lower, upper));
		}
		_lower = new Identifier(type, instance, project, lower);
		_upper = new Identifier(type, instance, project, upper);
	}

	public PDRType getType() {
		return _lower.getType();
	}

	public int getInstance() {
		return _lower.getInstanceNumber();
	}

	public int getProject() {
		return _lower.getProjectNumber();
	}

	public int getLowerBound() {
		return _lower.getObjectNumber();
	}

	public int getUpperBound() {
		return _upper.getObjectNumber();
	}

	/**
	 * @return number of object numbers in the range
	 */
	public int count() {
		return getUpperBound() - getLowerBound() + 1;
	}

	@Override
	public String toString() {
		return _lower + "-" + _upper;
	}
}
