/*
 * Runs the repository jobs against live services, mostly through MainModule with the connection
 * options prepended, and checks the results by reading objects back from the repository. The
 * methods depend on each other in name order. a creates projects 1 and 2, b to d edit them and add
 * user 10, and e uploads objects to project 2. f and g read and export those objects, and h clears
 * and deletes project 2.
 */
package org.cynerix.pdr.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.connectionModule.ConnectionModule;
import org.cynerix.pdr.admin.module.export.SubModExportProject;
import org.cynerix.pdr.admin.module.mainModule.MainModule;
import org.cynerix.pdr.admin.module.objectManagement.GetObjectsModule;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectDelete;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectList;
import org.cynerix.pdr.admin.module.systeminfo.SysteminfoModule;
import org.cynerix.pdr.admin.module.upload.UploadModule;
import org.cynerix.pdr.admin.module.userManagement.SubModUserEdit;
import org.cynerix.pdr.admin.module.userManagement.SubModUserList;
import org.cynerix.pdr.admin.object.Progress;
import org.cynerix.pdr.admin.object.ProjectInfo;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.solr.SolrPlainQuery;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The repository jobs against the running PaDRe (with MariaDB), Solr and schema stand-in. The tests
 * run in name order on projects 1 and 2, which are removed first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RepositoryJobsTest {
	/**
	 * Solr and service addresses with their credentials, also used by GuiTest.
	 */
	static final String[] CONN = { "-surl", "http://127.0.0.1:8983/solr/pdr", "-purl", "http://127.0.0.1:8080/padre/api", "-pu", "padre",
			"-pp", "padre" };
	/**
	 * Every object names user 002 of project 2 as authority.
	 */
	static final String REV = "<record><revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\" authority=\"pdrUo.001.002.000000002\"/></record>";
	/**
	 * A person, an aspect_of it and two more aspects, numbered 1 to 3.
	 */
	static final List<String> OBJECTS = Arrays.asList("<person id=\"pdrPo.001.002.000000001\">" + REV + "</person>",
			"<aspect id=\"pdrAo.001.002.000000001\">" + REV + "<relation object=\"pdrPo.001.002.000000001\" provider=\"PDR\">aspect_of</relation></aspect>",
			"<aspect id=\"pdrAo.001.002.000000002\">" + REV + "</aspect>", "<aspect id=\"pdrAo.001.002.000000003\">" + REV + "</aspect>");
	static final String MODS = "<mods ID=\"pdrRo.001.002.000000001\">" + REV + "<titleInfo><title>T</title></titleInfo></mods>";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void removeProjects() throws Exception {
		// Connects first, then removes project 2 before project 1, the reverse of the order in
		// which a creates them.
		new ConnectionModule(CONN).execute();
		for (int p : new int[] { 2, 1 }) {
			if (PaDReHelper.projectExists(p)) new SubModProjectDelete(p, false).execute();
		}
	}

	/** The connection options come first: -pp, -pu and -purl must not be read as -p. */
	static void run(String... args) throws Exception {
		List<String> all = new ArrayList<>(Arrays.asList(CONN));
		all.addAll(Arrays.asList(args));
		new MainModule(all.toArray(new String[0])).execute();
	}

	static List<Integer> observe(Module module) {
		List<Integer> progress = new ArrayList<>();
		// Records every progress value the module reports; the tests check that the last one is
		// 100.
		module.addObserver((m, p) -> progress.add(((Progress) p).getProgress()));
		return progress;
	}

	static List<String> objects(PDRType type, int project) throws Exception {
		// Instance 1 and object numbers from 1 to Integer.MAX_VALUE, so every object of the type
		// in the project.
		return Repository.getObjects(type, 1, project, 1, Integer.MAX_VALUE);
	}

	static File file(String name, List<String> lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
		return f;
	}

	static String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	static PdrUo user(int project, int number) throws Exception {
		// Reads exactly one user by its number and parses it.
		return new PdrUo(Repository.getObjects(PDRType.USER, 1, project, number, number).get(0));
	}

	@Test
	public void a_projectNewNeedsProjectOneFirstAndWritesNineUsers() throws Exception {
		String[] second = { "-m", "project", "-a", "new", "-pid", "2", "-pln", "Second Project", "-psn", "SP", "-ap", "adm2", "-up", "usr2" };
		try {
			// Project 2 is refused while project 1 does not exist.
			run(second);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Create project 1 before creating another project.", e.getMessage());
		}
		run("-m", "project", "-a", "new", "-pid", "1", "-pln", "First Project", "-psn", "FP", "-ap", "adm1", "-up", "usr1", "-pap", "pdr1");
		run(second);
		assertTrue(PaDReHelper.getProjectIds().containsAll(Arrays.asList(1, 2)));
		// A new project gets nine users; user 1 is pdrAdmin in project 1 and dummy in project 2,
		// and user 2 gets the admin password given with -ap.
		assertEquals(9, objects(PDRType.USER, 2).size());
		assertEquals("pdrAdmin", user(1, 1).getAuthentication().getUsername());
		assertEquals("dummy", user(2, 1).getAuthentication().getUsername());
		assertEquals("adm2", user(2, 2).getAuthentication().getPassword());
		try {
			// Creating project 2 a second time is refused.
			run(second);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Project ID already in use.", e.getMessage());
		}
	}

	@Test
	public void b_projectListInfoAndEditShowTheNames() throws Exception {
		// The edited names must show in the list, with the nine users still counted.
		run("-m", "project", "-a", "edit", "-pid", "2", "-pln", "Zweites Projekt", "-psn", "ZP");
		run("-m", "project", "-a", "info", "-pid", "2");
		SubModProjectList list = new SubModProjectList(CONN);
		list.execute();
		ProjectInfo second = null;
		for (ProjectInfo p : list.getProjectList()) if (p.getProjectId() == 2) second = p;
		assertEquals("ZP", second.getName().getShortName());
		assertEquals("Zweites Projekt", second.getName().getLongName());
		assertEquals(9, second.getUserCount());
		// Project 1 maps to its short and long name.
		assertArrayEquals(new String[] { "FP", "First Project" }, PaDReHelper.getProjectIdsAndNames().get(1));
	}

	@Test
	public void c_infoCountsTheRepository() throws Exception {
		SysteminfoModule info = new SysteminfoModule(CONN);
		info.execute();
		assertTrue(info.getResult().contains("Repository Instance:1"));
		// The pattern accepts 18 or more users: 18 or 19, 20 to 99, or any number of three or more
		// digits.
		assertTrue(info.getResult().matches("(?s).*Total number of pdrUo-objects: (1[89]|[2-9]\\d|\\d{3,}).*"));
	}

	@Test
	public void d_userNewAndEditByNameAndById() throws Exception {
		run("-m", "user", "-a", "new", "-pid", "2", "-nn", "anna", "-p", "secret1", "-r", "user,admin", "-fn", "Anna", "-sn", "Muster");
		// After the nine users the new one gets number 10.
		assertEquals("pdrUo.001.002.000000010", Repository.getUserID("anna", 2).toString());
		try {
			run("-m", "user", "-a", "new", "-pid", "2", "-nn", "anna", "-p", "other1", "-r", "user");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Username already taken.", e.getMessage());
		}
		// Edits by name, then by id (renaming to annab and setting the role guest), then the user
		// named guest, which is user 4.
		run("-m", "user", "-a", "edit", "-pid", "2", "-u", "anna", "-p", "newpass", "-sn", "Beispiel", "-r", "user");
		run("-m", "user", "-a", "edit", "-pid", "2", "-u", "pdrUo.001.002.000000010", "-nn", "annab", "-r", "guest");
		run("-m", "user", "-a", "edit", "-pid", "2", "-u", "guest", "-fn", "Gast", "-r", "guest");
		// the user screen sends empty values for what it leaves as it is
		new SubModUserEdit(2, "annab", "", "", "", "", "").execute();
		// User 4 got the forename, while annab keeps password newpass, the role guest, forename
		// Anna and the new surname.
		assertEquals("Gast", user(2, 4).getInformation().forename);
		PdrUo anna = user(2, 10);
		assertEquals("annab", anna.getAuthentication().getUsername());
		assertEquals("newpass", anna.getAuthentication().getPassword());
		assertEquals("[guest]", anna.getAuthentication().getRoles().toString());
		assertEquals("Anna Beispiel", anna.getInformation().forename + " " + anna.getInformation().surname);
		SubModUserList list = new SubModUserList(2);
		PrintStream out = System.out;
		ByteArrayOutputStream listed = new ByteArrayOutputStream();
		// The list prints to standard output, which is captured here as UTF-8 and restored in
		// finally.
		System.setOut(new PrintStream(listed, true, "UTF-8"));
		try {
			list.execute();
		} finally {
			System.setOut(out);
		}
		// Ten users: the nine of the project and annab.
		assertEquals(10, list.getResult().size());
		// the list names the users but shows no password
		assertTrue(listed.toString("UTF-8").contains("pdrUo.001.002.000000010,annab,"));
		assertFalse(listed.toString("UTF-8").contains("newpass"));
	}

	@Test
	public void e_uploadSendsValidObjectsAndNothingOnAWrongProject() throws Exception {
		// The first line is valid, the second is an aspect of project 1 and the third has object
		// number 0; with errors in the file nothing is uploaded, not even the valid person.
		UploadModule wrong = new UploadModule(2, file("wrong.xml", Arrays.asList(OBJECTS.get(0),
				OBJECTS.get(1).replace("pdrAo.001.002", "pdrAo.001.001"), OBJECTS.get(2).replace("000000002", "000000000"))).getPath(), 500);
		List<Integer> progress = observe(wrong);
		wrong.execute();
		assertEquals(100, (int) progress.get(progress.size() - 1));
		assertEquals(2, wrong.getValidationErrors().size());
		assertEquals("2", wrong.getValidationErrors().get(0)[1]);
		assertEquals("[VALIDATION]-number out of range [instance=1 project=2 object=0]", wrong.getValidationErrors().get(1)[2]);
		assertTrue(objects(PDRType.PERSON, 2).isEmpty());
		// With packages of two, the person follows a full package of aspects: no empty package is sent.
		file("up/a.xml", Arrays.asList(OBJECTS.get(1), OBJECTS.get(2), OBJECTS.get(0), OBJECTS.get(3)));
		file("up/b.xml", Arrays.asList(MODS));
		// The input is the folder up with two files, sent in packages of two.
		run("-m", "upload", "-pid", "2", "-ps", "2", "-i", path("up"));
		assertEquals(OBJECTS.subList(0, 1), objects(PDRType.PERSON, 2));
		assertEquals(OBJECTS.subList(1, 4), objects(PDRType.ASPECT, 2));
		// Each type comes back in id order: the person, the three aspects and the MODS reference.
		assertEquals(Arrays.asList(MODS), objects(PDRType.REFERENCE, 2));
	}

	@Test
	public void f_getReadsTheObjects() throws Exception {
		// A single id plus a range; of aspects 2 to 9 only 2 and 3 exist.
		GetObjectsModule get = new GetObjectsModule("pdrPo.001.002.000000001,pdrAo.001.002.000000002-pdrAo.001.002.000000009", false);
		get.execute();
		assertEquals(Arrays.asList(OBJECTS.get(0), OBJECTS.get(2), OBJECTS.get(3)), get.getResultList());
	}

	@Test
	public void g_exportWritesTheProjectAndARange() throws Exception {
		new File(path("exp")).mkdir();
		SubModExportProject export = new SubModExportProject(path("exp"), 2);
		List<Integer> progress = observe(export);
		export.execute();
		assertEquals(100, (int) progress.get(progress.size() - 1));
		// Export writes one file per type, named by instance, project and type: three aspects and
		// ten users.
		assertEquals(OBJECTS.subList(1, 4), Files.readAllLines(new File(path("exp"), "001.002.Ao.xml").toPath()));
		assertEquals(10, Files.readAllLines(new File(path("exp"), "001.002.Uo.xml").toPath()).size());
		// A range export of aspects 2 to 3 of project 2.
		run("-m", "export", "-a", "range", "-o", path("range.xml"), "-pid", "2", "-f", "2", "-to", "3", "-t", "pdrAo");
		assertEquals(OBJECTS.subList(2, 4), Files.readAllLines(new File(path("range.xml")).toPath()));
	}

	@Test
	public void h_projectClearKeepsTheUsersAndDeleteRemovesAll() throws Exception {
		// Clear removes the objects but keeps the ten users, with annab still under number 10.
		run("-m", "project", "-a", "clear", "-pid", "2");
		assertTrue(objects(PDRType.ASPECT, 2).isEmpty());
		assertEquals(10, objects(PDRType.USER, 2).size());
		assertEquals("pdrUo.001.002.000000010", Repository.getUserID("annab", 2).toString());
		run("-m", "project", "-a", "delete", "-pid", "2");
		assertFalse(PaDReHelper.projectExists(2));
		// After delete the Solr index holds no document of project 2.
		assertEquals(0, new SolrPlainQuery(new SolrQuery("id.project:2")).execute().getResults().getNumFound());
	}
}
