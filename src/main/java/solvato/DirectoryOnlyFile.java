/*
 * File whose isDirectory always returns true, whatever exists at its path.
 */
package solvato;

import java.io.File;

final class DirectoryOnlyFile extends File {
    public DirectoryOnlyFile(String path) {
        super(path);
    }

    public final boolean isDirectory() {
        return true;
    }
}
