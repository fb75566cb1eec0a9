package org.cynerix.pdr.admin.module;

import java.util.ListIterator;

import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Extends org.apache.commons.cli.GnuParser to optionally ignore unknown options.
 * 
 * 
 */
public class ExtendedGnuParser extends GnuParser
{
    /** ignoreUnrecognizedOption. */
    private final boolean _ignoreUnrecognizedOption;

    /**
     * Create ExtendedGnuParser instance.
     * 
     * @param ignoreUndefinedOptions true to skip options that are not defined
     */
    public ExtendedGnuParser(final boolean ignoreUndefinedOptions)
    {
        this._ignoreUnrecognizedOption = ignoreUndefinedOptions;
    }

    /**
     * The raw ListIterator in the inherited signature needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void processOption(final String arg, final ListIterator iter) throws ParseException
    {
        boolean hasOption = false;
        hasOption = getOptions().hasOption(arg);
        // pass command line to superclass only if option was recognised (real command line option) OR
        // if unknown options should not be ignored
        if (hasOption || !this._ignoreUnrecognizedOption) {
            super.processOption(arg, iter);
        }
    }

    /**
     * Unknown options are passed on whole: GnuParser would split e.g. -pp into the known option -p
     * with the value "p" (its -Dproperty=value form), so -p would be read from -pp.
     */
    @Override
    protected final String[] flatten(final Options options, final String[] arguments, final boolean stopAtNonOption)
    {
        return this._ignoreUnrecognizedOption ? arguments : super.flatten(options, arguments, stopAtNonOption);
    }
}
