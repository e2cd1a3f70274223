/*
 * Extracts the entries of a zip in stream order through one 8 KB buffer. Directory entries become
 * folders, and file entries are copied into files under location, which overwrites any existing
 * file of the same name.
 */
package com.JaldaTix.SpeakArabicUrdu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Writes every entry of a zip file, with its contents, under a folder. ZipDownloader has already
 * checked the entry names before this runs.
 */
public class UnzipUtil {
    private String zipFile;
    private String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {
                // Each entry name is resolved relative to location.
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before its directory entry, or with none at all, so its
                // parent folders are made first.
                target.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(target);
                int count;
                while ((count = zipInput.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
            }
        } finally {
            // The finally closes the zip stream even when an entry's write throws.
            zipInput.close();
        }
    }
}
