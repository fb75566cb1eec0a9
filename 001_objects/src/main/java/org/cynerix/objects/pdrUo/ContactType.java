/*
 * Contact kinds; each prints as the lowercase name that Contact's string constructor accepts.
 */
package org.cynerix.objects.pdrUo;

public enum ContactType {
	PHONE {
		@Override
		public String toString(){
			return "phone";
		}
	},
	MOBILE {
		@Override
		public String toString(){
			return "mobile";
		}
	},
	EMAIL {
		@Override
		public String toString(){
			return "email";
		}
	}
}
