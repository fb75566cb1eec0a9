package org.cynerix.pdr.admin.module;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.args.CLO;

/**
 * PdrOptions extension from org.apache.commons.cli.Options to add CLO elements.
 * 
 */
public class PdrOptions extends Options {

    /**
     * generated serial ver. id.
     */
    private static final long serialVersionUID = -5585508441807815584L;


    /**
     * Constructor.
     */
    public PdrOptions() {
        super();
    }


    /**
     * Adds CLO to Options array.
     * 
     * @param arg CLO
     * @param hasArgument true if the option takes a value
     * @param isRequired true for mandatory parameters
     */
    public final void addOption(final CLO arg, final boolean hasArgument, final boolean isRequired) {
        // OptionBuilder keeps its settings in static state that create() consumes and resets.
        // These calls must therefore stay together, before create().
        OptionBuilder.withLongOpt(arg.getLongOption());
        if (isRequired) {
            OptionBuilder.withDescription(arg.getDescription());
        } else {
            // Optional options are marked in the help text by this suffix.
            OptionBuilder.withDescription(arg.getDescription() + " (Optional)");
        }
        OptionBuilder.isRequired(isRequired);
        OptionBuilder.hasArg(hasArgument);

        super.addOption((OptionBuilder.create(arg.getShortOption())));

    }

    
    /**
     * Adds a required CLO.
     * @param argument argument
     * @param hasArgument does argument has value
     */
    public final void addOption(final CLO argument, final boolean hasArgument) {
        this.addOption(argument, hasArgument, true);
    }

    
    /**
     * Adds a required CLO that takes a value.
     * @param argument argument
     */
    public final void addOption(final CLO argument) {
        this.addOption(argument, true, true);
    }


    /**
     * Adds CLO to Options array with additional description and concats given description.
     * 
     * @param arg CLO
     * @param additionalDescription description to concat with CLO description
     */
    public final void addOption(final CLO<?> arg, final String additionalDescription) {
        String desc = arg.getDescription();
        if (desc.contains("Possibilities:")) {
            // Cuts the text before "Possibilities" and the two characters in front of it, e.g.
            // "Mode. Possibilities: a, b" becomes "Mode".
            desc = desc.substring(0, arg.getDescription().indexOf("Possibilities") - 2);
        }
        // This changes the description on the given CLO itself, so later users of the same CLO see
        // the combined text.
        arg.setDescription(desc.concat(" ").concat(additionalDescription));

        // Options added this way are always required and always take a value.
        this.addOption(arg, true, true);
    }

}
