/*
 * Gets the upload and download validator factories from their generated factory classes and runs
 * validate on files of exact sizes in a temporary folder. Each case either passes or must throw
 * ActionException with a given code, and assertRejected checks exactly that.
 */
package com.huawei.netopen.common.util.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.mobile.sdk.ActionException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The checks a log or backup file passes before the SDK transfers it: no path escape, an existing
 * zip or rar of at most 15 MB for uploads, each failure with the error code the caller shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileValidatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The generated factory chain is built once per test instance, and get() returns the factory
     * that makes a validator for a given file.
     */
    private final UploadFileValidatorFactory uploads =
        UploadFileValidatorFactory_Impl.create(UploadFileValidator_Factory.create()).get();

    private final DownloadFileValidatorFactory downloads =
        DownloadFileValidatorFactory_Impl.create(DownloadFileValidator_Factory.create()).get();

    /**
     * Fails with "accepted" if validate returns normally, and also fails if the error code differs
     * from the one expected.
     */
    private static void assertRejected(FileValidator validator, String code) {
        try {
            validator.validate();
            fail("accepted");
        } catch (ActionException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    private File sized(String name, long length) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing any data, so making a 15 MB
            // file stays cheap.
            raf.setLength(length);
        }
        return file;
    }

    @Test
    public void uploadTakesAnExistingZipOrRarUpTo15MegaBytes() throws Exception {
        // 15 × 1024 × 1024 = 15,728,640 bytes. A file of exactly that size passes, and one byte
        // more is rejected with 144.
        long limit = 15L * 1024 * 1024;
        uploads.create(new UploadFile(sized("log.zip", limit).getPath())).validate();
        uploads.create(new UploadFile(sized("log.rar", 1).getPath())).validate();

        assertRejected(uploads.create(new UploadFile(sized("big.zip", limit + 1).getPath())), "144");
        assertRejected(uploads.create(new UploadFile(sized("log.txt", 1).getPath())), "145");
        assertRejected(uploads.create(new UploadFile(folder.getRoot() + "/absent.zip")), "-5");
        // A path that climbs out with "..", a missing file and an empty path all give the same
        // code, -5.
        assertRejected(uploads.create(new UploadFile(folder.getRoot() + "/../log.zip")), "-5");
        assertRejected(uploads.create(new UploadFile("")), "-5");
    }

    @Test
    public void downloadRefusesAPathThatLeavesItsFolder() throws Exception {
        downloads.create(new DownloadFile(folder.getRoot() + "/plugin.zip")).validate();

        assertRejected(downloads.create(new DownloadFile(folder.getRoot() + "/../plugin.zip")), "-5");
        assertRejected(downloads.create(new DownloadFile("")), "-5");
    }
}
