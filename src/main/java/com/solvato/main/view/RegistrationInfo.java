/*
 * Collects registration details and writes them as an ampersand-joined list of short query keys.
 * The creation and update times are both set to the moment of construction. detectOsType sets
 * osType and must be called before appendParameters, otherwise "uot" gets a null value.
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class RegistrationInfo {

	/**
	 * A date pattern with a fixed German locale, shared by all instances.
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.GERMANY );
	
	private String email;
	
	private String language;
	
	private String osName;
	
	private String osType;
	
	private String userName;
	
	private Timestamp created;
	
	private Timestamp updated;
	
	private String version;
	
	private String lastName;
	
	private String firstName;
	
	private boolean newsletter;
	
	public RegistrationInfo() {
		// created and updated start as the same instant and point to the same Timestamp object.
		created = new Timestamp( System.currentTimeMillis() );
		DATE_FORMAT.format( created );
		updated = created;
		DATE_FORMAT.format( updated );
	}
	
	public final void setEmail( String email ) {
		this.email = email;
	}
	
	public final void setFirstName( String firstName ) {
		this.firstName = firstName;
	}
	
	public final void setLastName( String lastName ) {
		this.lastName = lastName;
	}
	
	public final void setLanguage( String language ) {
		this.language = language;
	}
	
	public final void setOsName( String osName ) {
		this.osName = osName;
	}
	
	public final void setVersion( String version ) {
		this.version = version;
	}
	
	public final void setUserName( String userName ) {
		this.userName = userName;
	}
	
	public final void setNewsletter( boolean newsletter ) {
		this.newsletter = newsletter;
	}
	
	/** Appends the registration data as query parameters. */
	public final void appendParameters( StringBuffer buffer, boolean ignored ) {
		buffer.append( "uem=" ).append( email ).append( "&" )
			.append( "una=" ).append( userName ).append( "&" )
			.append( "ula=" ).append( language ).append( "&" )
			.append( "uos=" ).append( osName ).append( "&" )
			.append( "uot=" ).append( osType ).append( "&" )
			.append( "ufn=" ).append( firstName ).append( "&" )
			.append( "uln=" ).append( lastName ).append( "&" )
			.append( "uve=" ).append( version ).append( "&" )
			.append( "nle=" ).append( newsletter );
	}
	
	/**
	 * The first matching check wins, tested in the order Windows, Mac, Linux. Any other system
	 * gets "unknown".
	 */
	public final void detectOsType() {
		if ( OS.isWindows() ) {
			osType = "windows";
			return;
		}
		if ( OS.isMacintosh() ) {
			osType = "mac";
			return;
		}
		if ( OS.isLinux() ) {
			osType = "linux";
			return;
		}
		osType = "unknown";
	}
	
}
