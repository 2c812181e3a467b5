/*
 * Streams each archive entry through one shared buffer and uses FileUtil to create every directory
 * it needs. Each entry's canonical path is compared with the canonical target directory before
 * anything is written. Any I/O or argument error stops the remaining entries with a single log
 * line.
 */
package com.huawei.netopen.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Unpacks downloaded plugin archives.
 */
public class ZipUtil {
    private static final String TAG = ZipUtil.class.getName();

    private static final int BUFFER_SIZE = 8192;

    private final FileUtil fileUtil;

    @Inject
    public ZipUtil(FileUtil fileUtil) {
        this.fileUtil = fileUtil;
    }

    /**
     * Unpacks the archive at zipPath into targetDir (created when missing). Entries that would land
     * outside targetDir are skipped; a failure is logged and leaves what was written so far.
     */
    public void unzip(String zipPath, String targetDir) {
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            fileUtil.validateOrCreateDirectory(targetDir);
            // The trailing separator matters. Without it, an entry resolving to the sibling
            // /data/plugins2 would pass a prefix test for /data/plugins.
            String root = new File(targetDir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names may contain .. segments, and canonicalising resolves them. For
                // example, ../x.so under /data/plugins becomes /data/x.so, which fails the check.
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    Logger.warn(TAG, "skip entry outside target");
                    continue;
                }
                if (entry.isDirectory()) {
                    fileUtil.validateOrCreateDirectory(out.getPath());
                    continue;
                }
                // Parents are created for each file because an archive need not list a directory
                // entry before the files inside it.
                fileUtil.validateOrCreateDirectory(out.getParent());
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // Reads only the current entry. read returns -1 at the entry's end, after
                    // which getNextEntry moves on to the next one.
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.error(TAG, "unzip failed");
        }
    }
}
