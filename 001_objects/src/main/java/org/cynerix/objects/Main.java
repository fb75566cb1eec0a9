/*
 * Builds a sample user object from an Authentication, a Record and an Information, then prints its
 * createXml output.
 */
package org.cynerix.objects;

import org.cynerix.objects.parts.Authentication;
import org.cynerix.objects.parts.Record;
import org.cynerix.objects.pdrUo.Information;
import org.cynerix.objects.pdrUo.PdrUo;

public class Main {

	public static void main(String[] args) throws Exception {
		// Daten vorbereiten
		Authentication auth = new Authentication();
		auth.addRole("user");
		auth.setUsername("admin");
		auth.setPassword("admin");
		
		Record rec = new Record();
		// The ObjectId string constructor throws if the text does not match the id pattern or any
		// number part is zero; main rethrows it.
		rec.addRevision(new ObjectId("pdrUo.001.001.000000005"));
		
		Information information = new Information();
		information.project = "Berliner Projekt 123";
		PdrUo user = new PdrUo(new ObjectId("pdrUo.001.001.000000002"), rec, auth, information);
		System.out.println(user.createXml());
	}

}
