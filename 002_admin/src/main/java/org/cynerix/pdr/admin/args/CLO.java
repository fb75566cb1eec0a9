package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.StringUtils;

/**
 * This abstract class represents a wrapper for commandline options. The main
 * idea is to provide a class which encapsulates validation and provides the
 * value to the main function. A CLO is due to this more than just an argument.
 * In the main class only a list of CLO objects is maintained. In addition to
 * that some static helper functions are used to deal with a list of CLOs.
 *
 * @param <T>
 *            the type of the value this option provides
 */
public abstract class CLO<T> {
	private String _longOpt;
	private String _shortOpt;
	private String _description;

	/**
	 * Constructs a new command line options object with specified values.
	 *
	 * @param shorOption
	 *            the short (single char) option
	 * @param longOption
	 *            the long (string) option
	 * @param description
	 *            describes the option
	 */
	protected CLO(String shorOption, String longOption, String description) {
		// The setters are final, so calling them from the constructor cannot run code in a
		// subclass.
		setShortOption(shorOption);
		setLongOption(longOption);
		setDescription(description);
	}

	/**
	 * Used to obtain a value of type T from the command line input. Performs a
	 * validation of the input data before returning. If false causes a
	 * ValidationException data input was not successful.
	 *
	 * @param mCL
	 *            command line object
	 * @return command line input value for this option in type T
	 * @exception Exception
	 *                if a problem occurs
	 *
	 */
	public abstract T validateAndReturn(CommandLine mCL) throws Exception;

	/**
	 * Similar to the {@link #validateAndReturn(CommandLine)} function with an
	 * additional parameter.In some cases, input to an option is only required
	 * when another (different) option is explicitly provided. The second
	 * parameter determines, whether "option" can be null or not.
	 *
	 * @param mCL
	 *            command line object
	 * @param required
	 *            specifies whether this option is required
	 * @return command line input value for this option in type T
	 * @exception Exception
	 *                if a problem occurs
	 * @see #validateAndReturn(CommandLine)
	 */
	public final T validateAndReturn(CommandLine mCL, boolean required) throws Exception {
		// An optional option that was not given by its short name yields null without calling the
		// one-argument check. A required option is always checked, whether present or not.
		if (required || (!required && mCL.hasOption(getShortOption()))) {
			return validateAndReturn(mCL);
		}
		return null;

	}

	/**
	 * Returns the String value of the command line argument. Usable for all
	 * classes which inherit from the CLO.
	 *
	 * @param mCL
	 *            command line object
	 * @return command line input to this option as string.
	 */
	protected final String getCommandLineInput(CommandLine mCL) {
		// Surrounding whitespace is removed, so subclasses reading through here see ' abc ' as
		// 'abc', and their length limits apply to the trimmed text. An option not given yields null.
		return StringUtils.trim(mCL.getOptionValue(getShortOption()));
	}

	/**
	 * Returns the short and long option separated by ",". Used for help output.
	 *
	 * @return CLO
	 */
	public final String getOptionsHelpOutput() {
		// For short 'a' and long 'action' this gives '-a,--action'. Validation messages in the
		// subclasses embed this form.
		return "-" + getShortOption() + "," + "--" + getLongOption(); // nice
																		// output
																		// format
	}

	/**
	 * Getter for the long option.
	 *
	 * @return long option
	 */
	public final String getLongOption() {
		return _longOpt;
	}

	/**
	 * Setter for the long option.
	 *
	 * @param longOption
	 *            the option
	 */
	public final void setLongOption(final String longOption) {
		_longOpt = longOption;
	}

	/**
	 * Getter for the short option.
	 *
	 * @return the short option
	 */
	public final String getShortOption() {
		return _shortOpt;
	}

	/**
	 * Setter for the short option.
	 *
	 * @param shortOption
	 *            the option
	 */
	public final void setShortOption(String shortOption) {
		_shortOpt = shortOption;
	}

	/**
	 * Getter for the description of the CLO.
	 *
	 * @return the description explaining the function of the CLO
	 */
	public final String getDescription() {
		return _description;
	}

	/**
	 * Setter for the description of the CLO.
	 *
	 * @param description
	 *            the option description
	 */
	public final void setDescription(String description) {
		_description = description;
	}

	/**
	 * Only the short option is printed. Options sharing a short name print alike, as 'o', 'p' and
	 * 't' each do in this package.
	 */
	@Override
	public final String toString() {
		return getShortOption();
	}

}
