package org.cynerix.pdr.admin.args;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.ValidationException;

/**
 * A command line option, which gives an ID-List in the form:
 * id1,id2,id3-id4,id5...
 *
 */
public class CLOObjectIds extends CLO<List<IDRange>> {

    /**
     * Ctr.
     */
    public CLOObjectIds() {
        super("ob", "object", "One or multiple ids or id ranges in PDR-ID format. (id1,id2-id3,id4");
    }

    /**
     * Validates the format and returns a list of identifiers.
     *
     * @param mCL
     *            , command line
     * @throws Exception
     *             if format was invalid
     */
    @Override
    public final List<IDRange> validateAndReturn(CommandLine mCL) throws Exception {
        List<IDRange> resultObjectlist = new ArrayList<>();
        // Every failure inside, including format and mismatch errors, is rethrown as a plain
        // Exception prefixed with the help form, e.g. '-ob,--object: Illegal object id format:
        // ...'.
        try {
            String object = getCommandLineInput(mCL);
            Validate.notBlank(object, super.getOptionsHelpOutput() + ": Invalid input.");
            // split drops trailing commas. Each remaining part is either one id or a from-to
            // range.
            String[] idsArray = object.split(",");

            for (String objectStr : idsArray) {
                resultObjectlist.add(getIDRange(objectStr));
            }
            return resultObjectlist;
        } catch (Exception e) {
            throw new Exception(super.getOptionsHelpOutput() + ": " + e.getMessage());
        }
    }

    /**
     * Validates a single String which may describe a range between two
     * identifiers.
     *
     * @param object
     *            a single id or an id range
     * @return id range for the input
     * @throws Exception if any was invalid
     */
    private static IDRange getIDRange(String object) throws Exception {
        // split drops a trailing dash, so 'id-' counts as a single id. A lone '-' gives zero
        // parts, and 'a-b-c' gives three.
        final String[] tmp = object.split("-");
        if (tmp.length == 1) {
            return identifierToIDRange(getIdentifier(tmp[0]));
        } else if (tmp.length == 2) {
            Identifier from = getIdentifier(tmp[0]);
            Identifier to = getIdentifier(tmp[1]);
            // Both ends must share type, instance and project, so only the object number may
            // differ, e.g. pdrAo.001.002.000000005-pdrAo.001.002.000000009.
            if (!from.getType().toString().equals(to.getType().toString())) {
                throw new IllegalArgumentException("PDR Type mismatch in id range (" + from.toString() + "-" + to.toString() + ").");
            } else if (from.getInstanceNumber() != to.getInstanceNumber()) {
                throw new IllegalArgumentException("Instance ID mismatch in id range (" + from.toString() + "-" + to.toString() + ").");
            } else if (from.getProjectNumber() != to.getProjectNumber()) {
                throw new IllegalArgumentException("Project ID mismatch in id range (" + from.toString() + "-" + to.toString() + ").");
            } else {
                return identifierToIDRange(from, to);
            }
        }
        // Reached for zero or three or more parts. The message is empty, so the caller's wrapper
        // shows only '-ob,--object: '.
        throw new Exception("");
    }

    /**
     * Casts the input to a single range value.
     *
     * @param identifier, The from.
     * @return IdRange with start equal to end.
     * @throws ValidationException if the id was invalid.
     */
    private static IDRange identifierToIDRange(Identifier identifier) throws ValidationException {
        return identifierToIDRange(identifier, null);
    }

    /**
     * Creates a id range between two identifiers (from - to).
     * @param identifier1 the start
     * @param identifier2 the end, or null for a single id
     * @return IDRange
     * @throws ValidationException if the range was invalid
     */
    private static IDRange identifierToIDRange(Identifier identifier1, Identifier identifier2) throws ValidationException {
        // Type, instance and project come from the first id only, and the second contributes just
        // its object number. This is why getIDRange checks that they agree first.
        return new IDRange(identifier1.getType(), identifier1.getInstanceNumber(), identifier1.getProjectNumber(), identifier1.getObjectNumber(), identifier2 == null ? identifier1.getObjectNumber() : identifier2.getObjectNumber());
    }

    /**
     * Checks the input string for correct pdrAo-Format and returns the
     * identifier.
     *
     * @param object,
     *            potential pdr entity
     * @return Identifier, the identifier format
     * @throws ValidationException,
     *             input is not in PDR-ID format
     */
    private static Identifier getIdentifier(String object) throws ValidationException {
        // Accepts pdrAo, pdrPo, pdrUo and pdrRo with 3-, 3- and 9-digit segments. The match is
        // tested on the trimmed text.
        if (object.trim().matches("^(pdr[APUR]o)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$")) {
            return new Identifier(object);
        } else {
            throw new IllegalArgumentException("Illegal object id format: '" + object + "'. (Example: pdrAo.001.001.000000001)");
        }
    }
}
