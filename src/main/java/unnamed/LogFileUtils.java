/*
 * Supplies paths for a log directory under the app's files directory, creates directories and
 * files on demand, appends text to a file, and trims an oversized file down to its newest bytes.
 * Most failures are logged under LOG_TAG and reported through a false or null result rather than
 * thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * 本地文件操作工具类
 *   日志路径获取、文件创建及日志文件大小控制
 */
public class LogFileUtils
{


    /**
     * 日志标签
     */
    public static final String LOG_TAG = "FileUtils";



    /**
     * 追加拼接字符串到文件末尾
     *
     * @param content 字符
     *            filePath 文件
     */
    public static boolean appendToFile(String content, String filePath)
    {
        // Null or empty content or path returns false without touching the file system.
        if (TextUtils.isEmpty(content))
        {
            return false;
        }

        if (TextUtils.isEmpty(filePath))
        {
            return false;
        }

        BufferedWriter buff = null;
        boolean result = false;
        try
        {
            // The true flag opens in append mode, so existing content is kept and the UTF-8 text
            // is added at the end.
            buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), StandardCharsets.UTF_8));
            buff.write(content);
            buff.flush();
            result = true;
        }
        catch (IOException e)
        {
            // A failure to open, write or flush is logged and reported as false; the writer is
            // still closed below.
            Log.i(LOG_TAG, e.getLocalizedMessage());
            result = false;
        }
        finally
        {
            try
            {
                if (buff != null)
                {
                    buff.close();
                }
            }
            catch (IOException e)
            {
                Log.e(LOG_TAG, e.getMessage());
            }
        }

        return result;
    }

    /**
     * 获取日志路径
     */
    public static String getLogDirPath()
    {

        // Both paths sit under the app's private files directory; the log directory is the found
        // directory plus /log.
        return AppContextHolder.getAppContext().getFilesDir() + "/found/log";
    }

    public static String getFoundDirPath()
    {

        return AppContextHolder.getAppContext().getFilesDir() + "/found";
    }

    /**
     * 确保路径下文件存在，如果目录不存在，创建路径下的目录及对应文件
     *
     * @param absoluteDirPath 文件的绝对路径
     * @return 文件，失败时为 null
     */
    public static File ensureFileExists(final String absoluteDirPath)
    {
        try
        {
            File file = new File(absoluteDirPath);
            File parentFile = file.getParentFile();
            // A bare file name with no directory part has no parent and yields null.
            if (parentFile == null)
            {
                Log.e(LOG_TAG, "file's parent dir is null");
                return null;
            }
            if (!parentFile.exists())
            {
                // If the grandparent exists one mkdir is enough, otherwise mkdirs builds the
                // chain; a failure is only logged, and createNewFile below then throws, which the
                // catch turns into null.
                if (parentFile.getParentFile().exists())
                {
                    if (!parentFile.mkdir())
                    {
                        Log.e(LOG_TAG, "failed when make directory");
                    }
                }
                else
                {
                    if (!parentFile.mkdirs())
                    {
                        Log.e(LOG_TAG, "failed when make directory");
                    }
                }
            }
            // An existing file is returned as it is, without being emptied.
            if (!file.exists())
            {
                if (!file.createNewFile())
                {
                    Log.e(LOG_TAG, "can not create dest file");
                    return null;
                }
            }
            return file;
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, "can not create dest file");
            return null;
        }
    }

    /**
     * 获取日志文件绝对路径
     *
     * @param logDirPath 日志目录
     * @param fileName 文件名称
     * @return 文件路径
     */
    public static String buildFilePath(final String logDirPath, final String fileName)
    {
        // Creates the directory the same way as ensureFileExists, but a failure is only logged and
        // the path is still returned.
        File dir = new File(logDirPath);
        if (!dir.exists())
        {
            if (dir.getParentFile().exists())
            {
                if (!dir.mkdir())
                {
                    Log.e(LOG_TAG, "failed in make directory in getFilePath");
                }
            }
            else
            {
                if (!dir.mkdirs())
                {
                    Log.e(LOG_TAG, "failed in make directory in getFilePath");
                }
            }
        }
        return LogMessageBuilder.start(logDirPath).append(File.separator)
                   .append(fileName).toString();
    }

    /**
     * 清理文件大小
     *
     * @param path 文件路径
     * @param MAX_FILE_LEN 文件控制最大值
     * @param MAX_FILE_LEN_PER 文件保留长度
     */
    public static synchronized void shrinkFile(final String path, int MAX_FILE_LEN, int MAX_FILE_LEN_PER)
    {
        // The method is synchronized on the class, so concurrent calls take turns and do not use
        // the _tmp file at the same time.
        File file = new File(path);
        // Files shorter than MAX_FILE_LEN are left alone; a file exactly at the limit is shrunk.
        if (file.length() < MAX_FILE_LEN)
        {
            return;
        }
        // 判断文件是否是超过2G，如果是直接删除
        if (file.length() > Integer.MAX_VALUE)
        {
            if (!file.delete())
            {
                Log.e(LOG_TAG, "file delete failed in shrink");
            }
            return;
        }
        Log.i(LOG_TAG, "success");
        // The kept tail is written to a sibling named path plus _tmp, which later replaces the
        // original.
        File destFile = new File(path + "_tmp");
        FileInputStream input = null;
        FileOutputStream output = null;
        try
        {
            input = new FileInputStream(file);
            output = new FileOutputStream(destFile);
            // 只复制文件末尾保留长度的内容
            FileChannel inputChannel = input.getChannel();
            // Starting MAX_FILE_LEN_PER bytes before the end keeps the newest bytes: a 1200-byte
            // file with MAX_FILE_LEN 1000 and MAX_FILE_LEN_PER 600 keeps bytes 600 to 1199. The
            // start stays non-negative while MAX_FILE_LEN_PER does not exceed MAX_FILE_LEN.
            inputChannel.position(file.length() - MAX_FILE_LEN_PER);
            // transferFrom reads from the input channel's current position, so the seek above
            // selects the copied bytes, which land at offset 0 of the temp file.
            output.getChannel().transferFrom(input.getChannel(), 0, MAX_FILE_LEN_PER);
        }
        catch (IOException e)
        {
            // On a copy failure the partial temp file is removed and the original is left
            // untouched.
            Log.i(LOG_TAG, "appendFile: " + e.getLocalizedMessage());
            if (!destFile.delete())
            {
                Log.e(LOG_TAG, "tmp file delete failed in shrink");
            }
            return;
        }
        finally
        {
            // The nested finally closes output even when closing input throws.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    Log.e(LOG_TAG, "error : " + e.getMessage());
                }
                finally
                {
                    if (output != null)
                    {
                        try
                        {
                            output.close();
                        }
                        catch (IOException e)
                        {
                            Log.e(LOG_TAG, "error : " + e.getMessage());
                        }
                    }
                }
            }
            else
            {
                if (output != null)
                {
                    try
                    {
                        output.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(LOG_TAG, "error : " + e.getMessage());
                    }
                }
            }
        }
        if (!destFile.exists())
        {
            return;
        }
        // 直接删除源文件，将目标文件改名为源文件
        if (!file.delete())
        {
            // If the original cannot be deleted it is kept and the temp file stays on disk.
            return;
        }
        // The original is already gone here, so a failed rename is only logged and just the temp
        // file remains.
        if (!destFile.renameTo(file))
        {
            Log.e(LOG_TAG, "failed when rename");
        }
    }
}
