/*
 * Holds an account's profile fields and the list of offered packages, and resolves
 * registered_package against that list to name the current plan.
 */
package vn.com.mimenix.objects;

import java.util.List;

public class Account {
	public String username;
	public String msisdn;
	public String display_name;
	public String avatar;
	public Boolean require_register;
	public String object_type;
	public String expire_date;
	public String registered_date;
	public String registered_package;
	public int free_time;
	public List<ServicePackage> packages;
	
	/**
	 * Scans every package and returns the last one whose id equals registered_package ignoring
	 * case, or null when none matches.
	 */
	public ServicePackage getRegistedPackage()
	{
		ServicePackage found = null;
		for (ServicePackage pakage : packages) {
			if(pakage.id.equalsIgnoreCase(registered_package))
			{
				found = pakage;
			}
		}
		return found;
	}
	public String getPackageName()
	{
		// Falls back to "Default package" when no package id matches.
		return (getRegistedPackage()!=null)?getRegistedPackage().display_name:"Default package";
		
	}
}
