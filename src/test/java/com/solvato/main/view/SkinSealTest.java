/*
 * Checks the skin loader's seal on skin jars. Each of the three shipped default skins must parse
 * with result 1. A copy of the pro jar, rewritten entry by entry with a single byte of skin.xml
 * changed, must parse with -3.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The seal of a skin jar (SkinLoader.isManipulated): the shipped default skins pass it, a copy with
 * one byte of its skin.xml changed is reported manipulated.
 */
public class SkinSealTest {

    @Test
    public void aSkinWithOneByteChangedIsReportedManipulated() throws Exception {
        SkinLoader skinLoader = SkinLoader.getInstance();
        for (String edition : new String[] {"free", "basic", "pro"}) {
            File shipped = new File("data/skins/skinUM21_" + edition + "_1024.jar");
            assertEquals(edition, 1, skinLoader.parseSkin(shipped.toURI().toURL()));
        }

        File changed = new File("target/skinUM21_pro_1024_changed.jar");
        ZipFile in = new ZipFile("data/skins/skinUM21_pro_1024.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(changed));
        for (Enumeration<? extends ZipEntry> entries = in.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            byte[] bytes = in.getInputStream(entry).readAllBytes();
            if (entry.getName().equals("skin.xml")) {
                // The offset comes from the decoded string, so it matches the byte offset only
                // while everything before the tag is one byte per character.
                int at = new String(bytes, "UTF-8").indexOf("<author>") + "<author>".length();
                // If the tag is missing, indexOf gives -1 and the offset is -1 + 8 = 7, so this
                // catches a skin.xml without an author element.
                assertTrue(at > 8);
                // XOR with 0x20 changes exactly one byte of the author text, so the copy differs
                // from the shipped jar in that byte alone.
                bytes[at] = (byte) (bytes[at] ^ 0x20);
            }
            out.putNextEntry(new ZipEntry(entry.getName()));
            out.write(bytes);
            out.closeEntry();
        }
        out.close();
        in.close();
        assertEquals(-3, skinLoader.parseSkin(changed.toURI().toURL()));
    }
}
