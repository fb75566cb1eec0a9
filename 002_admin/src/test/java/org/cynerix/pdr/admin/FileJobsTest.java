/*
 * Exercises the file jobs of the admin tool without a repository, both in-process through
 * MainModule and as the command-line program in a separate JVM, on files written one object per
 * line into a temporary folder. The fixtures form a small linked set: a person, an aspect of it
 * that cites the reference, a second aspect pointing at an absent person, the reference as MODS
 * and a user in prefixed form. The checks below count on their ids and authorities.
 */
package org.cynerix.pdr.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.macro.OpenMacro;
import org.cynerix.pdr.admin.macro.SaveMacro;
import org.cynerix.pdr.admin.module.mainModule.MainModule;
import org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule;
import org.cynerix.pdr.admin.module.objectManagement.GetReferencingObjects;
import org.cynerix.pdr.admin.module.validate.XmlValidatorModule;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.utils.Identifier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file jobs of pdradmin (no repository needed; validation needs the schema stand-in).
 */
public class FileJobsTest {
	/**
	 * Each fixture revision names user 002 as authority unless it is replaced.
	 */
	static final String REV = "<record><revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\" authority=\"pdrUo.001.001.000000002\"/></record>";
	static final String PERSON = "<person id=\"pdrPo.001.001.000000001\">" + REV + "</person>";
	static final String ASPECT = "<aspect id=\"pdrAo.001.001.000000001\">" + REV
			+ "<relation object=\"pdrPo.001.001.000000001\" provider=\"PDR\">aspect_of</relation><source ref=\"pdrRo.001.001.000000001\"/></aspect>";
	/**
	 * Replacing the tail 002"/> makes user 003 the authority, which -fu matches in the
	 * moveownership test; its person 009 is not among the objects.
	 */
	static final String ASPECT2 = "<aspect id=\"pdrAo.001.001.000000002\">" + REV.replace("002\"/>", "003\"/>")
			+ "<relation object=\"pdrPo.001.001.000000009\" provider=\"PDR\">aspect_of</relation></aspect>";
	/**
	 * MODS carries its id in an upper-case ID attribute, which validation accepts only for MODS.
	 */
	static final String MODS = "<mods ID=\"pdrRo.001.001.000000001\">" + REV + "<titleInfo><title>T</title></titleInfo></mods>";
	/**
	 * The user is in the prefixed namespace form that createXml writes.
	 */
	static final String USER = "<uodl:user xmlns:uodl=\"http://schemas.example/uodl\" id=\"pdrUo.001.001.000000002\"><uodl:record/></uodl:user>";
	static final List<String> OBJECTS = Arrays.asList(PERSON, ASPECT, ASPECT2, MODS, USER);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Parent folders are created so names such as up/a.xml work; each list element becomes one
	 * UTF-8 line.
	 */
	File write(String name, List<String> lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
		return f;
	}

	String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	static List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
	}

	/**
	 * Runs in-process, so exceptions of the job reach the test directly.
	 */
	static void run(String... args) throws Exception {
		new MainModule(args).execute();
	}

	/** Runs the program (Main) in its own JVM in the given working directory and returns its output. */
	static String pdradmin(File dir, String... args) throws Exception {
		// The child uses the same Java and class path as the test and gets HTTP proxy properties
		// on its command line.
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=8099", "-cp", System.getProperty("java.class.path"),
				"org.cynerix.pdr.admin.main.Main"));
		Collections.addAll(cmd, args);
		// The working directory decides where macros are saved and looked up; error output is
		// merged into the returned text.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	@Test
	public void helpListsTheOptionsOfProgramModuleAndAction() throws Exception {
		// Help is checked at three levels: program, module (validate lists -i but no -purl) and
		// action (implode lists -o).
		assertTrue(pdradmin(tmp.getRoot(), "-?").contains("-m,--module"));
		String moduleHelp = pdradmin(tmp.getRoot(), "-m", "validate", "-?");
		assertTrue(moduleHelp.contains("-i,--in"));
		assertFalse(moduleHelp.contains("-purl"));
		String actionHelp = pdradmin(tmp.getRoot(), "-m", "files", "-a", "implode", "-?");
		assertTrue(actionHelp.contains("-o,--out"));
	}

	@Test
	public void macroIsSavedRunAndDeleted() throws Exception {
		File in = write("in.xml", OBJECTS);
		File macro = new File(tmp.getRoot(), "val.macro");
		// The macro file is named after the macro and lands in the working directory, here
		// val.macro.
		assertTrue(pdradmin(tmp.getRoot(), "-newmacro", "val", "-m", "validate", "-i", in.getPath()).contains("saved"));
		assertTrue(macro.isFile());
		assertTrue(pdradmin(tmp.getRoot(), "-macro", "val").contains("No errors found."));
		// an option given with the macro replaces the saved one
		write("bad.xml", Arrays.asList("<book id=\"pdrAo.001.001.000000001\"/>"));
		// bad.xml has a book root on its first line, so this report appears only if the given -i
		// replaced the saved one.
		assertTrue(pdradmin(tmp.getRoot(), "-macro", "val", "-i", path("bad.xml")).contains("Error in 'bad.xml' on line 1"));
		pdradmin(tmp.getRoot(), "-delmacro", "val");
		assertFalse(macro.exists());
	}

	@Test
	public void macroOfTheMacroScreenKeepsHyphensInItsPathAndOptionsWithoutValue() throws Exception {
		File macro = new File(tmp.getRoot(), "my-macros/val");
		macro.getParentFile().mkdir();
		// The test opens the path with .macro appended, so SaveMacro must add that suffix; the
		// hyphen in my-macros must not be read as an option, and -i without a value must map to
		// "".
		new SaveMacro(macro, "-m validate -i").execute();
		OpenMacro open = new OpenMacro(new File(macro.getPath() + ".macro"));
		open.execute();
		assertEquals("validate", open.getResult().get("-m"));
		assertEquals("", open.getResult().get("-i"));
	}

	@Test
	public void validateReportsEachInvalidObjectWithItsLine() throws Exception {
		// Only non-blank lines are counted: person 1, book 2, aspect without id 3, broken aspect
		// 4, then the blank line is skipped, the user is 5 and valid, the person with ID is 6 and
		// the foreign-namespace user is 7.
		File in = write("v.xml", Arrays.asList(PERSON, "<book id=\"pdrAo.001.001.000000003\"><record/></book>", "<aspect><record/></aspect>",
				"<aspect id=\"pdrAo.001.001.000000004\"><record></aspect>", "", USER, "<person ID=\"pdrPo.001.001.000000005\"/>",
				"<user xmlns=\"http://other.example/uodl\" id=\"pdrUo.001.001.000000003\"/>"));
		XmlValidatorModule validator = new XmlValidatorModule(in.getPath());
		validator.execute();
		List<String> lines = new ArrayList<>();
		for (String[] error : validator.getValidationErrors()) {
			assertEquals("v.xml", error[0]);
			lines.add(error[1]);
		}
		// blank lines are not counted; a wrong root, a missing id, broken XML, an upper case id
		// attribute outside MODS and a foreign namespace are errors
		assertEquals(Arrays.asList("2", "3", "4", "6", "7"), lines);
	}

	@Test
	public void patchAppliesTheShippedStrategyToEveryLine() throws Exception {
		File in = write("p.xml", Arrays.asList(PERSON.replace("><", ">  <"), MODS));
		// The person has two spaces between its tags; the whitespace strategy must remove them and
		// leave MODS as it is.
		run("-m", "patch", "-i", in.getPath(), "-o", path("out.xml"), "-p", "patch_strategies/whitespace.strategy");
		assertEquals(Arrays.asList(PERSON, MODS), lines(new File(path("out.xml"))));
	}

	@Test
	public void explodeImplodeAndBackupWriteEveryObject() throws Exception {
		File in = write("in.xml", OBJECTS);
		new File(path("ex")).mkdir();
		run("-m", "files", "-a", "explode", "-i", in.getPath(), "-o", path("ex"));
		// Explode writes each object to <instance>.<project>/<type>/<id>.xml below the output
		// folder.
		assertEquals(ASPECT, lines(new File(path("ex/001.001/pdrAo/pdrAo.001.001.000000001.xml"))).get(0));
		// implode is the inverse: one object per line, whatever the order of the files
		run("-m", "files", "-a", "implode", "-i", path("ex"), "-o", path("all.txt"));
		List<String> imploded = lines(new File(path("all.txt")));
		Collections.sort(imploded);
		List<String> expected = new ArrayList<>(OBJECTS);
		Collections.sort(expected);
		assertEquals(expected, imploded);
		new File(path("ae")).mkdir();
		// toAEBackup creates one folder below ae, which is the entry listFiles returns, with
		// subfolders by kind such as reference and user.
		run("-m", "files", "-a", "toAEBackup", "-i", in.getPath(), "-o", path("ae"));
		File backup = new File(path("ae")).listFiles()[0];
		assertEquals(MODS, lines(new File(backup, "reference/pdrRo.001.001.000000001.xml")).get(0));
		assertEquals(USER, lines(new File(backup, "user/pdrUo.001.001.000000002.xml")).get(0));
	}

	@Test
	public void implodeRefusesAnExistingOutputFile() throws Exception {
		File in = write("in.xml", OBJECTS);
		File out = write("out.xml", Arrays.asList("keep"));
		try {
			// An existing output file makes implode throw before it writes, so the file still
			// holds keep.
			run("-m", "files", "-a", "implode", "-i", in.getPath(), "-o", out.getPath());
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("already exists"));
		}
		assertEquals(Arrays.asList("keep"), lines(out));
	}

	@Test
	public void checkIdsFindsMissingOrphanedAndDuplicateObjects() throws Exception {
		// The person appears twice, which makes it the one duplicate; missing ids are listed per
		// aspect with the authority first: user 002 and reference 001 for the first aspect, user
		// 003 and person 009 for the second.
		File in = write("c.xml", Arrays.asList(PERSON, ASPECT, ASPECT2, PERSON));
		CheckIDsModule check = new CheckIDsModule(in, true);
		check.execute();
		assertEquals(Arrays.asList("pdrUo.001.001.000000002", "pdrRo.001.001.000000001"),
				check.getResultingMissingObjectIds().get("pdrAo.001.001.000000001"));
		assertEquals(Arrays.asList("pdrUo.001.001.000000003", "pdrPo.001.001.000000009"),
				check.getResultingMissingObjectIds().get("pdrAo.001.001.000000002"));
		assertEquals(Arrays.asList("pdrAo.001.001.000000001", "pdrAo.001.001.000000002"), check.getResultingOrphanedObjectIDs());
		assertEquals(Arrays.asList("pdrPo.001.001.000000001"), check.getResultingDuplicateObjectIds());
	}

	@Test
	public void refIdsMapsEachReferringObjectToTheSearchedIdsItHolds() throws Exception {
		File in = write("r.xml", OBJECTS);
		// The search covers persons 001 to 009 and reference 001; the first aspect holds person
		// 001 and reference 001, the second only person 009, and the person's own id does not
		// count, so two objects are found.
		GetReferencingObjects refs = new GetReferencingObjects(in, "pdrPo.001.001.000000001-pdrPo.001.001.000000009,pdrRo.001.001.000000001");
		refs.execute();
		Map<Identifier, Set<Identifier>> result = refs.getResult();
		// the person itself holds its own id only, which does not count
		assertEquals(2, result.size());
		assertEquals(2, result.get(new Identifier("pdrAo.001.001.000000001")).size());
		assertEquals(Collections.singleton(new Identifier("pdrPo.001.001.000000009")), result.get(new Identifier("pdrAo.001.001.000000002")));
	}

	@Test
	public void moveOwnershipAddsTheTargetUserToTheChosenObjects() throws Exception {
		File in = write("o.xml", OBJECTS.subList(0, 4));
		String added = "authority=\"pdrUo.001.001.000000004\"";
		// Only the second aspect has user 003 as authority, so with -a all only the third output
		// line gains user 004.
		run("-m", "moveownership", "-a", "all", "-i", in.getPath(), "-o", path("all.xml"), "-fu", "pdrUo.001.001.000000003",
				"-tu", "pdrUo.001.001.000000004");
		List<String> all = lines(new File(path("all.xml")));
		assertEquals(4, all.size());
		assertEquals(Arrays.asList(false, false, true, false), Arrays.asList(all.get(0).contains(added), all.get(1).contains(added),
				all.get(2).contains(added), all.get(3).contains(added)));
		// The range 002 to 005 picks the second aspect and the list adds person 001; the first
		// aspect lies outside both and stays as it was.
		run("-m", "moveownership", "-a", "range", "-i", in.getPath(), "-o", path("range.xml"), "-tu", "pdrUo.001.001.000000004",
				"-ob", "pdrAo.001.001.000000002-pdrAo.001.001.000000005,pdrPo.001.001.000000001");
		List<String> range = lines(new File(path("range.xml")));
		assertTrue(range.get(0).contains(added) && !range.get(1).contains(added) && range.get(2).contains(added));
		// persons: the person and its aspect_of aspects, nothing else is written; an aspect that
		// is aspect_of another person is not, whatever its other relations to this one
		in = write("p.xml", Arrays.asList(OBJECTS.get(0), OBJECTS.get(1), OBJECTS.get(3), ASPECT2.replace("<relation",
				"<relation object=\"pdrPo.001.001.000000001\" provider=\"PDR\">knows</relation><relation")));
		// The fourth input is the second aspect with an extra knows relation to person 001; it is
		// still aspect_of person 009, so it is left out.
		run("-m", "moveownership", "-a", "persons", "-i", in.getPath(), "-o", path("persons.xml"), "-tu", "pdrUo.001.001.000000004",
				"-ob", "pdrPo.001.001.000000001");
		List<String> persons = lines(new File(path("persons.xml")));
		assertEquals(2, persons.size());
		assertTrue(persons.get(0).startsWith("<person") && persons.get(0).contains(added));
		assertTrue(persons.get(1).startsWith("<aspect id=\"pdrAo.001.001.000000001\"") && persons.get(1).contains(added));
	}

	@Test
	public void unknownModuleAndMissingArgumentAreRefused() throws Exception {
		try {
			// An unknown module name, then a module lacking its required -i, then the padre user
			// check on an empty command line.
			run("-m", "nothing");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Unknown module specified!", e.getMessage());
		}
		try {
			run("-m", "validate");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Could not parse arguments: Missing required option: i", e.getMessage());
		}
		try {
			ARG.PARAM_PADRE_USER.validateAndReturn(new GnuParser().parse(new Options(), new String[0]), true);
			fail();
		} catch (Exception e) {
			assertEquals("-pu,--padreuser: Padre user is empty.", e.getMessage());
		}
	}
}
