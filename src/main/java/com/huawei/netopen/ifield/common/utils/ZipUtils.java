/*
 * Builds zip archives of images or log files and extracts zip archives under entry-count, size and
 * path checks. unzipFile reads the archive twice: isOverSizeLimit first streams every entry to
 * count entries and decompressed bytes. Only when that reports no overrun does extractEntries open
 * it again, test each entry path with isSafeEntryPath and write files through writeEntry. On the
 * writing side, openZipOutput creates the stream and any parent folders, and addEntryToZip walks
 * directories recursively. Each public zip method closes the stream in finally.
 */
package com.huawei.netopen.ifield.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.Logger;

/**
 * 安全压缩工具类
 */
public final class ZipUtils {
    /**
     * 压缩包的大小
     */
    public static final int MAX_ARCHIVE_SIZE = 20 * 1024 * 1024;
    /**
     * 解压后的文件总大小
     */
    public static final int MAX_EXTRACTED_SIZE = 50 * 1024 * 1024;

    private static final String TAG = "com.huawei.netopen.ifield.common.utils.n1";

    private static final int READ_BUFFER_SIZE = 512;

    private static final int JPEG_QUALITY = 100;

    private static final int COPY_BUFFER_SIZE = 1024;

    /**
     * Stream read methods return -1 at the end of data.
     */
    private static final int NO_VALUE = -1;

    /**
     * 压缩包内 最大文件数量
     */
    private static final int MAX_ENTRY_COUNT = 10000;

    private ZipUtils() {
    }

    /**
     * 安全文件检测
     *
     * @param name      压缩包内文件名称
     * @param parentDir 父目录
     * @param isFolder  是否文件夹
     * @return true 安全，false 非安全
     */
    private static boolean isSafeEntryPath(String name, String parentDir, boolean isFolder) {
        // Names containing "../" are rejected outright. Folder entries pass without the canonical
        // check, while file entries must resolve, after symlinks and dot segments, to a path
        // starting with the canonical output directory. An IOException during resolution also
        // rejects the entry.
        if (name.contains("../")) {
            return false;
        }
        if (isFolder) {
            return true;
        }
        try {
            File file = new File(parentDir, name);
            String fileCanonicalPath = file.getCanonicalPath();
            File baseFile = new File(parentDir);
            String canonicalPath = baseFile.getCanonicalPath();
            return fileCanonicalPath.startsWith(canonicalPath);
        } catch (IOException e) {
            Logger.debug(TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    private static ZipOutputStream openZipOutput(String zipPath) {
        File zipFile = new File(zipPath);
        // When FileUtils.isValidFile(zipFile, true) reports true, no stream is opened, and callers
        // treat the null as failure.
        if (FileUtils.isValidFile(zipFile, true)) {
            return null;
        }
        if (zipFile.getParentFile() != null && !zipFile.getParentFile().exists()) {
            // A failed mkdirs is only logged; opening the stream below then decides whether the
            // call fails.
            if (!zipFile.getParentFile().mkdirs()) {
                Logger.info(TAG, "dir make failure");
            }
        }
        try {
            return new ZipOutputStream(FileUtils.openOutputStream(zipPath));
        } catch (IOException e) {
            Logger.debug(TAG, "getZipOutputStream failed");
            return null;
        }
    }

    /**
     * 检测压缩包大小 以及 压缩包内文件数 是否超出规范
     *
     * @param zipFile 压缩文件路径
     * @param maxSize 最大
     * @return true超出大小或文件数，false未超出
     */
    private static boolean isOverSizeLimit(String zipFile, int maxSize) {
        String errMsg = "getZipFileNormalSize FileNotFoundException";
        String ioErrMsg = "getZipFileNormalSize IOException";
        // Only decompressed bytes are counted, so the limit applies to the extracted size, not to
        // the archive file size.
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(FileUtils.openInputStream(zipFile)))) {
            // 解压后文件总大小
            long totalSize = 0;
            // 解压后文件个数
            int fileCount = 0;
            // fileCount is checked before it is incremented, so the check trips at the 10001st
            // entry and up to 10000 entries pass.
            for (ZipEntry entry; (entry = zis.getNextEntry()) != null; fileCount++) {
                if (fileCount >= MAX_ENTRY_COUNT) {
                    Logger.debug(TAG, "too many files");
                    return true;
                }
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                // Each entry is read to its end, and the check runs after every chunk of at most
                // 512 bytes. With maxSize 1000, the second full read brings the total to 1024 and
                // returns true without reading further.
                for (int len; (len = zis.read(buffer, 0, READ_BUFFER_SIZE)) != NO_VALUE; ) {
                    totalSize += len;
                    if (totalSize > maxSize) {
                        return true;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, errMsg);
            return false;
        } catch (IOException e) {
            Logger.debug(TAG, ioErrMsg);
            return false;
        }
        return false;
    }

    /**
     * 解压缩zip文件
     *
     * @param zipFile   要解压的zip文件对象
     * @param outputDir 要解压到某个指定的目录下
     * @param maxSize   最大限制
     * @throws IOException 当解压缩过程出错时抛出
     */
    public static void unzipFile(String zipFile, String outputDir, int maxSize) throws IOException {
        String trvMsg = "zipFile is not valid";
        // The file must exist and its path must not contain "../". On failure, as with an
        // over-limit archive, the method logs and returns without throwing.
        if (!new File(zipFile).exists() || TextUtils.isEmpty(zipFile) || zipFile.contains("../")) {
            Logger.debug(TAG, trvMsg);
            return;
        }
        if (isOverSizeLimit(zipFile, maxSize)) {
            Logger.warn(TAG, "file size is over %s or number of files is over %s", MAX_ARCHIVE_SIZE,
                    MAX_ENTRY_COUNT);
            return;
        }
        extractEntries(zipFile, outputDir);
    }

    private static void extractEntries(String zipFile, String outputDir) throws IOException {
        try (ZipInputStream zipInputStream = new ZipInputStream(FileUtils.openInputStream(zipFile))) {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (!Objects.isNull(zipEntry)) {
                // The name passes through PathUtils.sanitize before the path check and is then
                // used to build output paths. Rejected entries are skipped, and the remaining
                // entries still go through.
                String entryName = PathUtils.sanitize(zipEntry.getName());
                if (!isSafeEntryPath(entryName, outputDir, zipEntry.isDirectory())) {
                    // 非安全路径
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a separator, so the last character is dropped
                    // before mkdirs. If the folder then fails FileUtils.isValidFile, extraction
                    // stops and later entries are not written.
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(outputDir + File.separator + entryName);
                    Logger.verbose(TAG, "folder.mkdirs() %s", folder.mkdirs());
                    if (!FileUtils.isValidFile(folder, true)) {
                        return;
                    }
                } else {
                    writeEntry(outputDir, zipInputStream, entryName);
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (FileNotFoundException ex) {
            Logger.debug(TAG, "unZipFolder exception");
        }
    }

    private static void addEntryToZip(String path, String rootPath, ZipOutputStream out) throws IOException {
        // path is the fixed base and rootPath the relative name, which also becomes the entry
        // name, so archive paths keep the folder structure below path.
        File file = new File(path + File.separator + rootPath);

        if (file.isFile()) {
            // 判断是否是日志文件
            if (!rootPath.endsWith(".log")) {
                return;
            }
            InputStream in = FileUtils.openInputStream(file.getCanonicalPath());
            try {
                out.putNextEntry(new ZipEntry(rootPath));

                byte[] buf = new byte[COPY_BUFFER_SIZE];
                int len;
                while ((len = in.read(buf)) != NO_VALUE) {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
            } finally {
                FileUtils.closeQuietly(in);
            }
        } else {
            String[] fileList = file.list();
            // list() gives null when the path is not a directory or cannot be read.
            if (fileList == null) {
                Logger.debug(TAG, "zip failed.");
                return;
            }
            // An empty directory is kept as an entry whose name ends in the separator.
            if (fileList.length <= 0) {
                out.putNextEntry(new ZipEntry(rootPath + File.separator));
                out.closeEntry();
            }
            for (String fileName : fileList) {
                addEntryToZip(path, rootPath + File.separator + fileName, out);
            }
        }
    }

    public static boolean zipPictures(List<String> fileList, String zipPath) {
        ZipOutputStream zipOut = openZipOutput(zipPath);
        if (null == zipOut) {
            return false;
        }

        try (ByteArrayOutputStream bitmapOut = new ByteArrayOutputStream()) {
            boolean result = false;
            for (String imgAbsolutePath : fileList) {
                File imgFile = new File(imgAbsolutePath);
                Bitmap bitmap = ImageLoader.getInstance().loadDefaultBitmap(imgAbsolutePath);
                if (null == bitmap) {
                    continue;
                }
                // Every image is re-encoded as JPEG at quality 100 whatever its source format.
                // Entries use only the file name, so two paths with the same name make
                // putNextEntry throw a ZipException, which ends the loop and returns false.
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bitmapOut);
                zipOut.putNextEntry(new ZipEntry(imgFile.getName()));
                zipOut.write(bitmapOut.toByteArray());
                zipOut.closeEntry();
                // result turns true once at least one image is written. reset clears the buffer so
                // the next entry holds only its own image.
                result = true;
                bitmapOut.reset();
            }
            return result;
        } catch (IOException e) {
            Logger.debug(TAG, "zipCompressPic exception");
        } finally {
            FileUtils.closeQuietly(zipOut);
        }
        return false;
    }

    public static boolean zipFiles(List<String> fileList, String zipPath) {
        ZipOutputStream zipOut = openZipOutput(zipPath);
        if (null == zipOut) {
            return false;
        }

        try {
            for (String fileAbsPath : fileList) {
                File compressFile = new File(fileAbsPath);
                // Missing paths are skipped, so the method returns true even when nothing was
                // added.
                if (!compressFile.exists()) {
                    continue;
                }
                addEntryToZip(compressFile.getParent(), compressFile.getName(), zipOut);
            }
        } catch (IOException e) {
            Logger.debug(TAG, "zipDirectories exception");
            return false;
        } finally {
            FileUtils.closeQuietly(zipOut);
        }
        return true;
    }

    private static void writeEntry(String outputDir, ZipInputStream zipInputStream,
                                   String fileName) throws IOException {
        File outputFile = new File(outputDir + File.separator + fileName);

        if (!FileUtils.isValidFile(outputFile, false)) {
            Logger.info(TAG, "outputFile is not valid");
            return;
        }

        // Parent folders and the empty file are created before opening, and their results are only
        // logged.
        if (!outputFile.exists()) {
            Logger.verbose(TAG, "file.getParentFile().mkdirs():%s, file.createNewFile():%s",
                    outputFile.getParentFile().mkdirs(), outputFile.createNewFile());
        }
        OutputStream fileOutputStream = FileUtils.openOutputStream(outputFile.getCanonicalPath());
        try {
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            int len;
            // read on a ZipInputStream stops at the end of the current entry, so this copies
            // exactly one entry.
            while ((len = zipInputStream.read(buffer)) != NO_VALUE) {
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
            }
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
    }

    @Deprecated
    public static boolean zipFileOrFolder(String compressPath, String zipPath) {
        // Zips one file or directory the same way as one element of zipFiles, but returns false
        // when the path does not exist.
        File compressFile = new File(compressPath);
        if (!compressFile.exists()) {
            return false;
        }
        ZipOutputStream zipOut = openZipOutput(zipPath);
        if (null == zipOut) {
            return false;
        }
        try {
            addEntryToZip(compressFile.getParent(), compressFile.getName(), zipOut);
            return true;
        } catch (IOException e) {
            Logger.debug(TAG, "");
            return false;
        } finally {
            FileUtils.closeQuietly(zipOut);
        }
    }
}
