/*
 * File filter that also exposes a description string and an extension string.
 */
package solvato;

import java.io.FileFilter;

public interface ExtensionFileFilter extends FileFilter
{

    public abstract String getDescription();

    public abstract String getExtension();
}
