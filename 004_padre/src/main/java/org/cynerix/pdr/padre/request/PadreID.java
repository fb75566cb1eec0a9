package org.cynerix.pdr.padre.request;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class for handling PaDRe IDs. Both single IDs and spans of IDs are handled.
 * 
 */
public class PadreID implements Comparable<PadreID>
{

	/**
	 * The core part of the regular expression matching a single ID.
	 */
	private static final String REGEX = "([a-z]{5})[.]([0-9a-f]{3})[.]([0-9a-f]{3})[.]([0-9a-f]{9})";

	/**
	 * The regular expression matching a single PaDRe ID.
	 */
	public static final Pattern PATTERN_SINGLE = Pattern.compile("^" + REGEX + "$", Pattern.CASE_INSENSITIVE);

	/**
	 * The regular expression matching a span of PaDRe IDs.
	 */
	public static final Pattern PATTERN_SPAN = Pattern.compile("^[ ]?(" + REGEX
			+ ")[ ]?-[ ]?(" + REGEX + ")[ ]?$", Pattern.CASE_INSENSITIVE);

	/**
	 * The original PaDRe ID as provided to the constructor.
	 */
	private String _input;

	/**
	 * Flag indicating whether the current instance represents a span of PaDRe IDs or a single PaDRe ID.
	 */
	private boolean _isSpan;

	/**
	 * The lower bound of a PaDRe ID span. Only set if the current instance represents a span.
	 */
	private PadreID _lowerBound;

	/**
	 * The upper bound of a PaDRe ID span. Only set if the current instance represents a span.
	 */
	private PadreID _upperBound;

	/**
	 * The "partType" part of a single PaDRe ID.
	 */
	private String _partType;

	/**
	 * The "partInstance" part of a single PaDRe ID.
	 */
	private String _partInstance;

	/**
	 * The "partStore" part of a single PaDRe ID.
	 */
	private String _partStore;

	/**
	 * The "partObject" part of a single PaDRe ID.
	 */
	private String _partObject;

	/**
	 * The value of the _partInstance string.
	 */
	private int _valueInstance;

	/**
	 * The value of the _partStore string.
	 */
	private int _valueStore;

	/**
	 * The value of the _partObject string.
	 */
	private long _valueObject;

	/**
	 * Initializes a new PaDRe ID (or ID span) from the given String
	 * 
	 * @param input
	 *            A String representing either a single PaDRe ID or two PaDRe IDs that specify a span of PaDRe IDs
	 * @throws PadreIDException
	 */
	public PadreID(final String input) throws PadreIDException
	{
		_input = input.trim();
		parse();
	}

	/**
	 * Gets the "partType" part of the PaDRe ID.
	 * 
	 * @return The "partType" part of the PaDRe ID.
	 */
	public final String getPartType()
	{
		return _partType;
	}

	/**
	 * Gets the "partInstance" part of the PaDRe ID.
	 * 
	 * @return The "partInstance" part of the PaDRe ID.
	 */
	public final String getPartInstance()
	{
		return _partInstance;
	}

	/**
	 * Gets the "partStore" part of the PaDRe ID.
	 * 
	 * @return The "partStore" part of the PaDRe ID.
	 */
	public final String getPartStore()
	{
		return _partStore;
	}

	/**
	 * Gets the "partObject" part of the PaDRe ID.
	 * 
	 * @return The "partObject" part of the PaDRe ID.
	 */
	public final String getPartObject()
	{
		if (_isSpan)
		{
			throw new IllegalStateException("Can't get object ID from span: " + this.toString());
		}
		return _partObject;
	}

	/**
	 * Gets the instance as an integer.
	 * 
	 * @return The instance value
	 */
	public final int getValueInstance()
	{
		return _valueInstance;
	}

	/**
	 * Gets the store as an integer.
	 * 
	 * @return The store value
	 */
	public final int getValueStore()
	{
		return _valueStore;
	}

	/**
	 * Gets the object value as an integer. However, the object value is only defined for single PaDRe IDs, not for
	 * PaDRe ID spans.
	 * 
	 * @return The object value
	 */
	public final long getValueObject()
	{
		if (_isSpan)
		{
			throw new IllegalStateException("Can't get object ID from span: " + this.toString());
		}
		return _valueObject;
	}

	@Override
	/**
	 * Gets the PaDRe ID as a String.
	 * 
	 * @return The PaDRe ID as a String.
	 */
	public final String toString()
	{
		StringBuilder b = new StringBuilder();
		if (_isSpan)
		{
			b.append(_lowerBound.toString());
			b.append('-');
			b.append(_upperBound.toString());
		}
		else
		{
			b.append(_partType);
			b.append('.');
			b.append(_partInstance);
			b.append('.');
			b.append(_partStore);
			b.append('.');
			b.append(_partObject);
		}
		return b.toString();
	}

	/**
	 * Gets a flag indicating whether the current instance represents a span of PaDRe IDs.
	 * 
	 * @return A flag indicating whether the current instance represents a span of PaDRe IDs.
	 */
	public final boolean isSpan()
	{
		return _isSpan;
	}

	/**
	 * Gets the lower bound of the span represented by the current instance. If the current instance doesn't represent
	 * a span, this same instance is returned.
	 * 
	 * @return The lower bound of the span represented by the current instance, or this same instance if the current
	 *         instance doesn't represent a span.
	 */
	public final PadreID getLowerBound()
	{
		return isSpan()? _lowerBound : this;
	}

	/**
	 * Gets the upper bound of the span represented by the current instance. If the current instance doesn't represent
	 * a span, this same instance is returned.
	 * 
	 * @return The upper bound of the span represented by the current instance, or this same instance if the current
	 *         instance doesn't represent a span.
	 */
	public final PadreID getUpperBound()
	{
		return isSpan()? _upperBound : this;
	}

	/**
	 * Constructs a list of all PaDRe IDs contained within the span represented by the current instance.
	 * 
	 * @return An ordered list of all PaDRe IDs contained within the span
	 * @throws PadreIDException
	 */
	public final List<PadreID> getFullSpan() throws PadreIDException
	{
		List<PadreID> fullSpan = new Vector<PadreID>();
		if (_isSpan)
		{
			fullSpan.add(_lowerBound);
			if (!_lowerBound.equals(_upperBound))
			{
				String prefix = _lowerBound.toString().substring(0, 14);
				long step = _lowerBound.getValueObject() + 1;
				long stop = _upperBound.getValueObject() - 1;
				for (long v = step; v <= stop; v++)
				{
					fullSpan.add(new PadreID(prefix + addLeadingZerosToId(Long.toHexString(v), 9)));
				}
				fullSpan.add(_upperBound);
			}
		}
		else
		{
			fullSpan.add(this);
		}
		return fullSpan;
	}

	/**
	 * Gets the Java regex Pattern class instance representing a single PaDRe ID.
	 * 
	 * @return The Java regex Pattern class instance representing a single PaDRe ID.
	 */
	public static Pattern getPatternSingle()
	{
		return PATTERN_SINGLE;
	}

	/**
	 * Gets the Java regex Pattern class instance representing a span of PaDRe IDs.
	 * 
	 * @return The Java regex Pattern class instance representing a span of PaDRe IDs.
	 */
	public static Pattern getPatternSpan()
	{
		return PATTERN_SPAN;
	}

	/**
	 * Parses the PaDRe ID provided to the constructor into its component parts and performs relatively simple
	 * validation tests.
	 * 
	 * @throws PadreIDException
	 */
	private void parse() throws PadreIDException
	{
		Matcher matcherSpan = PATTERN_SPAN.matcher(_input);
		Matcher matcherSingle = PATTERN_SINGLE.matcher(_input);
		if (matcherSpan.find())
		{
			String idLower = matcherSpan.group(1);
			String idUpper = matcherSpan.group(6);
			_isSpan = true;
			_lowerBound = new PadreID(idLower);
			_upperBound = new PadreID(idUpper);
			_partType = _lowerBound.getPartType();
			_partInstance = _lowerBound.getPartInstance();
			_partStore = _lowerBound.getPartStore();
			_valueInstance = _lowerBound.getValueInstance();
			_valueStore = _lowerBound.getValueStore();
			// no assignment to the "partObject" or "valueObject" fields of the instance, since they don't have any
			// meaningful value for a span of PaDRe IDs
		}
		else if (matcherSingle.find())
		{
			_isSpan = false;
			_partType = matcherSingle.group(1);
			_partInstance = matcherSingle.group(2);
			_partStore = matcherSingle.group(3);
			_partObject = matcherSingle.group(4);
			_valueInstance = Integer.parseInt(_partInstance, 16);
			_valueStore = Integer.parseInt(_partStore, 16);
			_valueObject = Long.parseLong(_partObject, 16);
		}
		else
			throw new PadreIDException("invalid PaDRe ID: " + _input);
		validate();
	}

	/**
	 * Performs various tests to validate the PaDRe ID: from simple non-zero checks to more complex checks for span
	 * validity.
	 * 
	 * @throws PadreIDException
	 */
	private void validate() throws PadreIDException
	{
		if (_isSpan)
			validateSpan();
		else
			validateSingleId();
	}

	/**
	 * Validates a span of PaDRe IDs and, if validation fails, throws a PadreIDException describing the problem.
	 * 
	 * @throws PadreIDException
	 */
	private void validateSpan() throws PadreIDException
	{
		if (!_lowerBound.getPartType().equals(_upperBound.getPartType()))
			throw new PadreIDException("type of lower and upper bound must be the same");
		if (_lowerBound.getValueInstance() != _upperBound.getValueInstance())
			throw new PadreIDException("instance of lower and upper bound must be the same");
		if (_lowerBound.getValueStore() != _upperBound.getValueStore())
			throw new PadreIDException("store of lower and upper bound must be the same");
		if (_lowerBound.getValueObject() > _upperBound.getValueObject())
			throw new PadreIDException("object of lower bound is greater than upper bound");
	}

	/**
	 * Validates a single PaDRe ID and, if validation fails, throws a PadreIDException describing the problem.
	 * 
	 * @throws PadreIDException
	 */
	private void validateSingleId() throws PadreIDException
	{
		if (_valueInstance == 0)
			throw new PadreIDException("instance must not be zero");
		if (_valueStore == 0)
			throw new PadreIDException("store must not be zero");
		if (_valueObject == 0)
			throw new PadreIDException("object must not be zero");
	}

	/**
	 * Pads a String representation of a hexadecimal number with leading zeros.
	 * 
	 * @param input
	 *            A String representation of a hexadecimal number in lower case
	 * @param length
	 *            The total length of the String representation of the hexadecimal number after the leading zeros have
	 *            been added
	 * @return The result of the padding
	 */
	private String addLeadingZerosToId(final String input, final int length)
	{
		if (input.length() > length)
			throw new IllegalArgumentException("ID already longer than target length: " + input + ", " + Integer.toString(length));
		StringBuilder b = new StringBuilder(input);
		while (b.length() < length)
		{
			b.insert(0, '0');
		}
		return b.toString();
	}

	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object) */
	@Override
	public final boolean equals(final Object obj)
	{
		if (!(obj instanceof PadreID))
			return false;
		PadreID other = (PadreID) obj;
		if (_isSpan || other.isSpan())
			return _isSpan == other.isSpan() && _lowerBound.equals(other.getLowerBound()) && _upperBound.equals(other.getUpperBound());
		return _partType.equals(other.getPartType()) && _valueInstance == other.getValueInstance()
				&& _valueStore == other.getValueStore() && _valueObject == other.getValueObject();
	}

	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode() */
	@Override
	public final int hashCode()
	{
		int hash = 1;
		if (_isSpan)
		{
			hash *= 11;
			hash += _lowerBound.hashCode();
			hash *= 13;
			hash += _upperBound.hashCode();
		}
		else
		{
			hash *= 11;
			hash += _partType.hashCode();
			hash *= 13;
			hash += _valueInstance;
			hash *= 17;
			hash += _valueStore;
			hash *= 19;
			hash += (int) _valueObject;
		}
		return hash;
	}

	/* (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object) */
	@Override
	public final int compareTo(final PadreID other)
	{
		if (_isSpan || other.isSpan())
			throw new IllegalArgumentException("spans of PaDRe IDs are not compareable");
		final boolean typesEqual = _partType.equals(other.getPartType());
		final boolean instancesEqual = _valueInstance == other.getValueInstance();
		final boolean storesEqual = _valueStore == other.getValueStore();
		if (!typesEqual || !instancesEqual || !storesEqual)
			throw new IllegalArgumentException("PaDRe IDs of different types, instances, or stores are not compareable");
		return Long.compare(_valueObject, other.getValueObject());
	}

	/**
	 * Casts a long to an int without loss of signed datum (destructive integer overflow).
	 * 
	 * @param input
	 *            The value to be cast
	 * @return The same numeric value as the input
	 */
	private static int safeLongToInt(final long input)
	{
		if (input >= Integer.MIN_VALUE && input <= Integer.MAX_VALUE)
		{
			return (int) input;
		}
		throw new IllegalArgumentException(input + "cannot safely cast " + Long.toString(input) + " to int");
	}

}
