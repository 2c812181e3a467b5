/*
 * Finds an unpacked plugin's META-INF folder and reads each XML file there for the root attribute
 * public-js-path. The file at that relative location is then overwritten with the public JS script
 * bundled in the app's assets. replacePublicjs walks the tree recursively and drives the work:
 * getPublicJsPath parses the XML, isInsideDirectory keeps the target within the folder holding
 * META-INF, and copyPublicJs writes the asset. Failures are logged and swallowed, so callers get
 * neither a result nor an exception.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class PluginUtils {
    private static final String TAG = PluginUtils.class.getCanonicalName();

    private PluginUtils() {
    }

    /**
     * Returns the root element's public-js-path attribute, which is an empty string when the
     * attribute is absent. Returns null when the file cannot be opened or parsed, and the caller
     * treats both cases alike through StringUtils.isEmpty.
     */
    private static String getPublicJsPath(String metaInfoFileStr) {
        String publicJsPath = null;
        try (InputStream inputStream = new FileInputStream(metaInfoFileStr)) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setExpandEntityReferences(false);
            dbFactory.setIgnoringComments(true);
            dbFactory.setNamespaceAware(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // resolve every external entity to empty content
            dBuilder.setEntityResolver(new EntityResolver() {
                // One stream with no bytes serves every resolved entity, so each external entity
                // reads as empty content.
                ByteArrayInputStream emptyInput = new ByteArrayInputStream("".getBytes());

                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(emptyInput);
                }
            });
            publicJsPath = dBuilder.parse(inputStream).getDocumentElement().getAttribute("public-js-path");
        } catch (final FileNotFoundException e) {
            Logger.error(TAG, "getPublicJsPath FileNotFoundException");
        } catch (final ParserConfigurationException e) {
            Logger.error(TAG, "getPublicJsPath ParserConfigurationException");
        } catch (final SAXException e) {
            Logger.error(TAG, "getPublicJsPath SAXException");
        } catch (final IOException e) {
            Logger.error(TAG, "getPublicJsPath IOException");
        }
        return publicJsPath;
    }

    /**
     * Canonical paths resolve '..' segments and symbolic links before the prefix test, and any
     * IOException yields false so the caller skips the path.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            final String basePath = baseDir.getCanonicalPath();
            final String targetPath = target.getCanonicalPath();
            // The trailing separator stops a sibling that shares a name prefix from passing: with
            // base /a/plug, target /a/plugin/x.js is tested against /a/plug/ and fails. The base
            // directory itself also fails, since its own path lacks the trailing separator.
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (final IOException e) {
            Logger.error(TAG, "isInsideDirectory IOException");
            return false;
        }
    }

    private static void copyPublicJs(String tmpPublicJsPath) {
        final File file = new File(tmpPublicJsPath);
        // The delete result is only logged; the stream below is opened with append false, so a
        // file that was not deleted is truncated anyway.
        if (file.exists()) {
            Logger.info(TAG, "delete exist file : " + file.delete());
        }
        try (InputStream input = MobileSDKInitalCache.getInstance().getCtx().getAssets()
                .open("www/public_js/hw_plugin_public.js"); FileOutputStream output = new FileOutputStream(tmpPublicJsPath,
                false)) {
            byte[] buffer = new byte[1024];
            int n = -1;
            // Copies in 1024-byte chunks and writes only the n bytes actually read, so a 2500-byte
            // asset goes out as 1024, 1024 and 452.
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } catch (IOException e) {
            Logger.error(TAG, "copyPublicJs IOException");
        }
    }

    /**
     * Does nothing for an empty path, a missing path or a plain file; otherwise it scans the
     * directory's children.
     */
    public static void replacePublicjs(String tmpfilePath) {
        if (StringUtils.isEmpty(tmpfilePath)) {
            return;
        }
        final File tmpFile = new File(tmpfilePath);
        if (!tmpFile.exists() || !tmpFile.isDirectory()) {
            return;
        }
        final File[] tmpFiles = tmpFile.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (tmpFiles == null) {
            return;
        }
        for (File file : tmpFiles) {
            if (!file.isDirectory()) {
                continue;
            }
            // The name match ignores case, so meta-inf also counts; XML file names must end in
            // lowercase .xml exactly.
            if ("META-INF".equalsIgnoreCase(file.getName())) {
                final File[] mataInfFiles = file.listFiles();
                if (mataInfFiles == null) {
                    continue;
                }
                for (File fileInfo : mataInfFiles) {
                    if (fileInfo.getName().endsWith(".xml")) {
                        String publicJsPathTemp = null;
                        try {
                            publicJsPathTemp = getPublicJsPath(fileInfo.getCanonicalPath());
                        } catch (final IOException e) {
                            Logger.error(TAG, "replacePublicjs IOException", e);
                        }
                        if (StringUtils.isEmpty(publicJsPathTemp)) {
                            continue;
                        }
                        // The attribute is resolved against the folder that contains META-INF:
                        // plugin folder /t/p with value js/pub.js gives /t/p/js/pub.js.
                        final String tmpPublicJsPath = file.getParent() + File.separator + publicJsPathTemp;
                        // A value such as ../other/x.js canonicalises to a path outside /t/p and
                        // is skipped.
                        if (!isInsideDirectory(new File(file.getParent()), new File(tmpPublicJsPath))) {
                            Logger.error(TAG, "replacePublicjs public-js-path outside plugin directory");
                            continue;
                        }
                        Logger.info("tmpPublicJsPath", tmpPublicJsPath);
                        copyPublicJs(tmpPublicJsPath);
                    }
                }
                // Once the first META-INF is handled, siblings not yet visited are skipped; which
                // ones those are depends on listFiles order, which is unspecified.
                break;
            } else {
                try {
                    // Every other subdirectory is searched recursively, with no depth limit.
                    PluginUtils.replacePublicjs(file.getCanonicalPath());
                } catch (final IOException e) {
                    Logger.error(TAG, "replacePublicjs IOException", e);
                }
            }
        }
    }
}
