/*
 * Pairs a contact string with its ContactType, taken either directly or from its lowercase name.
 */
package org.cynerix.objects.pdrUo;

public class Contact {
	public String contact;
	public ContactType contactType;

	public Contact(ContactType type, String contactStr) {
		this.contact = contactStr;
		this.contactType = type;
	}

	/**
	 * Accepts only the exact names "mobile", "email" and "phone". "Email" throws
	 * IllegalArgumentException, and a null type throws NullPointerException.
	 */
	public Contact(String type, String contactStr) {
		if(type.equals("mobile")){
			contactType = ContactType.MOBILE;
		}else if(type.equals("email")){
			contactType = ContactType.EMAIL;
		}else if(type.equals("phone")){
			contactType = ContactType.PHONE;
		}else{
			throw new IllegalArgumentException("Unknown Contact-type. (used: '"+type+"'; allowed: 'phone', 'mobile', 'email')");
		}
		this.contact = contactStr;
	}
}
