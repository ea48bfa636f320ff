/*
 * Holds a display label; toString returns it, so the object shows as that text in lists and combo
 * boxes.
 */
package solvato;

public final class FileTypeLabel {
	
	public static String DRIVER_LABEL = "Driver";
	public static String FOLDER_LABEL = "Folder";
	public static String FILE_LABEL = "File";
	
	public String label;
	
	public FileTypeLabel(String label, String title) {
		this.label = label;
	}

	/**
	 * @see Object#toString()
	 */
	public final String toString() {
		return label;
	}
}
