/*
 * Writes a small zip by hand and checks that UnzipUtil.unzip places its entries under a target
 * folder that does not exist yet. The zip holds a directory entry, nested files whose parent
 * folders have no entry of their own, and one entry that climbs out with "..". Files inside must
 * keep their bytes, and the climbing entry must not be written.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvetia.best_tool_gfx.util.UnzipUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unzipping an archive into a folder. */
@RunWith(RobolectricTestRunner.class)
public class UnzipTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void entriesAndFoldersLandInsideTheFolderAndEscapingEntriesAreSkipped() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("skins/"));
            out.putNextEntry(new ZipEntry("skins/steve.png"));
            out.write("steve".getBytes(StandardCharsets.UTF_8));
            // Resolved against the target out/deep, this would land at out/outside.txt, one level
            // up, which is the path checked at the end.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("no".getBytes(StandardCharsets.UTF_8));
            // The zip has no entries for packs/ or packs/deep/, so unzip has to create these
            // parents itself.
            out.putNextEntry(new ZipEntry("packs/deep/alex.png"));
            out.write("alex".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        File target = new File(temp.getRoot(), "out/deep");
        // The destination is given with a trailing separator, and the folder out/deep is created
        // by the unzip.
        new UnzipUtil(zip.getPath(), target.getPath() + File.separator).unzip();
        assertTrue(new File(target, "skins").isDirectory());
        assertEquals("steve", new String(Files.readAllBytes(new File(target, "skins/steve.png").toPath()), StandardCharsets.UTF_8));
        assertEquals("alex", new String(Files.readAllBytes(new File(target, "packs/deep/alex.png").toPath()), StandardCharsets.UTF_8));
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "readme.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(temp.getRoot(), "out/outside.txt").exists());
    }
}
