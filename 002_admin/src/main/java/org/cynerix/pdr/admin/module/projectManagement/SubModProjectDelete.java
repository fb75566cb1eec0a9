/*
 * Removes a project entirely, or clears it while keeping its user objects. Arguments are parsed in
 * the constructor. execute checks that the project exists and, when keeping users, reads all user
 * objects into memory. It then deletes the project's search index entries, commits, and deletes
 * the store. When keeping users it recreates the store and writes the backup back, so those
 * objects exist only in memory between deletion and restore.
 */
package org.cynerix.pdr.admin.module.projectManagement;

import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreConfiguration;
import org.cynerix.pdr.solr.SolrCommit;
import org.cynerix.pdr.solr.SolrDelete;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

public class SubModProjectDelete extends Module {

	private static final PdrOptions OPTIONS;

	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_PROJECTID);
	}

	private int _pId;
	/**
	 * True for the clear action, false for delete.
	 */
	private final boolean _keepUser;

	public SubModProjectDelete(String[] args, boolean keepUsers)
			throws Exception {
		super(args, "projectdelete", OPTIONS);
		_keepUser = keepUsers;
		super.parseArgs();
	}

	public SubModProjectDelete(int projectId, boolean keepUsers)
			throws Exception {
		this(new String[] { "-" + ARG.PARAM_PROJECTID, "" + projectId }, keepUsers);
	}

	@Override
	protected final void parseParams() throws Exception {
		_pId = ARG.PARAM_PROJECTID.validateAndReturn(super.getCommandLine());
		
	}

	@Override
	public final void execute() throws Exception {
		// Fails with IllegalArgumentException before anything is read or removed.
		Validate.isTrue(PaDReHelper.projectExists(_pId),
				"Project with id %d not found", _pId);
		List<String> userBackup = null;
		if (_keepUser) {
			System.out.println("Backup userobjects...");
			// The range 1 to Integer.MAX_VALUE requests every user object of the project.
			userBackup = Repository.getObjects(PDRType.USER,
					PaDReHelper.getInstanceId(), _pId, 1, Integer.MAX_VALUE);
			System.out.println("Backup successful (" + userBackup.size()
					+ " objects)...");
		}

		System.out.println("Deleting project...");
		// Deletes every index entry whose project id matches; the commit makes the deletion take
		// effect before the store is removed.
		new SolrDelete("id.project:" + _pId).execute();
		new SolrCommit().execute();
		PadreConfiguration.getInstance().getPadreClient()
				.deleteStore(Identifier.intToHexString(_pId, 3));
		System.out.println("Deletion successfull");

		if (_keepUser) {
			System.out.println("Restoring userobjects...");
			// The store was deleted above, so it must be recreated before the backed-up objects
			// can be written.
			PadreConfiguration.getInstance().getPadreClient()
					.createStore(Identifier.intToHexString(_pId, 3));
			Repository.modifyObjects(PaDReHelper.getInstanceId(), _pId,
					userBackup, true);
			System.out.println("Userobjects restored...");
		}
	}

	@Override
	protected final Options getActionOptions(final String actionName)
			throws Exception {
		return null;
	}

	public static String moduleDescription() {
		return "Delete or clear an entire project. DELETE will remove ALL objects while CLEAR will delete everything except the userobject.";
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
}
