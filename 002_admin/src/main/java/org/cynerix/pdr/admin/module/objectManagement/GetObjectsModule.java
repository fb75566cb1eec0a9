/*
 * Resolves ID ranges against the repository, logging every object found and collecting the results
 * for getResultList. execute parses the ranges and then queries Repository.getObjects once per
 * range, using its type, instance, project and bounds. A range from another instance than the
 * current repository is reported but still queried. The module requires a connection, so
 * MainModule opens one before running it.
 */
package org.cynerix.pdr.admin.module.objectManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Repository;

/**
 * Try to resolve the IDs that were given and write the results to the log.
 * 
 *
 */
public class GetObjectsModule extends Module {
    private static Logger _logger = Logger.getRootLogger();
    private static final PdrOptions OPTIONS = new PdrOptions();
    static {
        OPTIONS.addOption(ARG.PARAM_OBJECTIDS);
    }
    private List<IDRange> _objectIDs;

    private List<String> _resultObjectList = new ArrayList<String>();
    
    /**
     * Try to resolve the IDs that were given and write the results to the log.
     * 
     * @param args
     */
    public GetObjectsModule(String [] args) {
        super(args, "get", OPTIONS);
    }
    
    @Override
    protected final void parseParams() throws Exception {
        // Ranges come from the object-IDs option and are only read in execute, after parseArgs.
        _objectIDs = ARG.PARAM_OBJECTIDS.validateAndReturn(super.getCommandLine());
    }
    
    /**
     * 
     * @param ids the IDs that need to be checked
     * @param pointlessVar unused
     */
    public GetObjectsModule(String ids, boolean pointlessVar) {
        // The string is wrapped into an option array so it takes the same parsing path as the
        // command line; "" + ids turns a null argument into the text "null".
        this(new String [] {"-" + ARG.PARAM_OBJECTIDS, "" + ids});
    }
    
    @Override
    public final void execute() throws Exception {
        super.parseArgs();
        
        int instance = PaDReHelper.getInstanceId();
        
        // Cleared on each run so repeated execute calls don't pile up results from earlier runs.
        _resultObjectList.clear();
        
        // get objects
        for (IDRange id : _objectIDs) {
            // A mismatch only logs at info level; the query below still runs with the range's own
            // instance.
            if (instance != id.getInstance()) {
                _logger.info("Objects instance number (" + id.getInstance() + ")" +
                        " is different from the current repository instance (" + instance + ").");
            }
            
            List<String> tmpResult = Repository.getObjects(id.getType(), 
                    id.getInstance(), id.getProject(), id.getLowerBound(), id.getUpperBound());
                    
            if (tmpResult.size() < 1) {
                continue;
            }
            
            _resultObjectList.addAll(tmpResult);
            
            for (String s : tmpResult) {
                _logger.info(s);
            }
        }
    }
    
    /**
     * Returns the module's own list rather than a copy, so it is emptied by the next execute.
     */
    public final List<String> getResultList() {
        return _resultObjectList;
    }

    @Override
    protected final Options getActionOptions(String actionName) throws Exception {
        return null;
    }

    public static String moduleDescription() {
        return "Retrieves objects from the repository and displays them.";
    }
    
    @Override
    public final boolean requiresConnection() {
        return true;
    }
}
