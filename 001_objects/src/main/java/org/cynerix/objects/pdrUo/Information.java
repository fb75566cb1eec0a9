/*
 * Public, mutable profile data with empty-string defaults and a growable contact list.
 */
package org.cynerix.objects.pdrUo;

import java.util.ArrayList;
import java.util.List;

public class Information {
	// Public Attribute
		// Informations
	public String forename;
	public String surname;
	public String project;
		// Contact
	public List<Contact> contact;
	
	// Konstruktor
	public Information() {
		this.forename = "";
		this.surname = "";
		this.project = "";
		this.contact = new ArrayList<Contact>();
	}

	public void addContact(Contact contact){
		// Null contacts are dropped, so addContact never puts null into the list.
		if(contact == null) return;
		this.contact.add(contact);
	}
}
